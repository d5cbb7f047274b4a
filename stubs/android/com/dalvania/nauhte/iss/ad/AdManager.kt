// Stand-in for the ad network (not its code): no ad is ever shown. An interstitial or a reward video
// ends at once (the video counts as watched), and a banner stays empty.
package com.dalvania.nauhte.iss.ad

import android.app.Activity
import android.widget.FrameLayout

object AdManager {

    @JvmStatic
    fun isAdDisabled(): Boolean = true

    fun loadBanner(container: FrameLayout) {
        container.removeAllViews()
    }

    fun showInterstitial(activity: Activity, onClose: () -> Unit) = onClose()

    fun showRewardVideo(activity: Activity, onRewarded: () -> Unit) = onRewarded()
}
