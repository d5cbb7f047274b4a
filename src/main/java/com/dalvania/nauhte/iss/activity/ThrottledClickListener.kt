package com.dalvania.nauhte.iss.activity

import android.view.View
import android.widget.Checkable
import com.dalvania.nauhte.iss.util.click.ClickDebounce
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

// Closes the activity from the back button, ignoring repeated clicks within the interval
internal class ThrottledClickListener(private val view: View, private val interval: Long, private val activity: QuestionResultActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last: Long = ClickDebounce.getLastClickTime(view)
        val isChecked: Boolean = view is Checkable
        if (now - last > interval || isChecked) {
            ClickDebounce.setLastClickTime(view, now)
            (view as QMUIAlphaImageButton).let {
                activity.finish()
            }
        }
    }
}
