/*
 * Throttles taps on one view and, when a tap gets through, opens the photo tip screen for a photo
 * from PhotoUtils.createCivilServantPhoto, using the fragment's host context.
 */
package com.dalvania.nauhte.iss.activity

import android.view.View
import android.widget.Checkable
import com.dalvania.nauhte.iss.activity.photo.PhotoTipActivity
import com.dalvania.nauhte.iss.util.PhotoUtils
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

class CivilServantClickListener(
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
            val context = fragment.getHostContext()
            PhotoTipActivity.starter.start(context, PhotoUtils.createCivilServantPhoto())
        }
    }
}
