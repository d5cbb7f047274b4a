/*
 * Finishes the given PhotoAdjustActivity when the target view is clicked, but ignores clicks that
 * come within intervalMillis of the last accepted click unless the target is Checkable.
 */
package com.dalvania.nauhte.iss.activity.photo

import android.view.View
import android.widget.Checkable

import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

class FinishClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: PhotoAdjustActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        // 防止短时间内重复点击
        if (nowTime - target.getLastClickTime() > intervalMillis || target is Checkable) {
            // The time stamp is stored on the view and updated only on accepted clicks, so a click
            // 150 ms after an accepted one with a 200 ms interval is dropped.
            target.setLastClickTime(nowTime)
            activity.finish()
        }
    }
}
