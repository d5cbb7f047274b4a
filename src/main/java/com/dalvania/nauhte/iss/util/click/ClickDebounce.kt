/*
 * Object-style access to the view tag helpers; getLastClickTime and lastClickTime give the same
 * value.
 */
package com.dalvania.nauhte.iss.util.click

import android.view.View
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

object ClickDebounce {
    fun getLastClickTime(view: View): Long = view.getLastClickTime()

    fun lastClickTime(view: View): Long = view.getLastClickTime()

    fun setLastClickTime(view: View, time: Long) = view.setLastClickTime(time)
}
