/*
 * Keeps a view's last click time in its tag under R.id.last_click_time, with top-level aliases for
 * callers that pass the view.
 */
package com.dalvania.nauhte.iss.util

import android.view.View
import com.dalvania.nauhte.iss.R

/** The time of the view's last accepted click, 0 when never set. */
fun View.getLastClickTime(): Long = getTag(R.id.last_click_time) as? Long ?: 0L

fun View.setLastClickTime(time: Long) = setTag(R.id.last_click_time, time)

/**
 * JvmName is needed because this and the extension would both compile to getLastClickTime(View).
 */
@JvmName("lastClickTimeOf")
fun getLastClickTime(view: View): Long = view.getLastClickTime()

fun lastClickTime(view: View): Long = view.getLastClickTime()

@JvmName("setLastClickTimeOf")
fun setLastClickTime(view: View, time: Long) = view.setLastClickTime(time)
