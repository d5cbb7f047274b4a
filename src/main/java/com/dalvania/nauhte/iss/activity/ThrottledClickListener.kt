/*
 * Throttles closing QuestionResultActivity. ClickDebounce stores the last accepted click time for
 * each view, and a click only counts when more than interval milliseconds have passed since then.
 */
package com.dalvania.nauhte.iss.activity

import android.view.View
import android.widget.Checkable
import com.dalvania.nauhte.iss.util.click.ClickDebounce

// Closes the activity from the back button, ignoring repeated clicks within the interval
internal class ThrottledClickListener(private val view: View, private val interval: Long, private val activity: QuestionResultActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last: Long = ClickDebounce.getLastClickTime(view)
        // Checkable views skip the interval check. With 200 ms, a click 150 ms after the last
        // accepted one is dropped and the stored time stays the same.
        if (now - last > interval || view is Checkable) {
            ClickDebounce.setLastClickTime(view, now)
            activity.finish()
        }
    }
}
