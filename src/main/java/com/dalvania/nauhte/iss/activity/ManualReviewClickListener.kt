/*
 * Throttles taps on one view and, when a tap gets through, starts ManualServiceActivity with the
 * host context of the given PhotoToolsFragment.
 */
package com.dalvania.nauhte.iss.activity

import android.view.View
import android.widget.Checkable
import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

class ManualReviewClickListener(
    private val clickedView: View,
    private val timeInterval: Long,
    private val fragment: PhotoToolsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        // 防止重复点击
        if (currentTime - lastClickTime > timeInterval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            ManualServiceActivity.start(fragment.getHostContext())
        }
    }
}
