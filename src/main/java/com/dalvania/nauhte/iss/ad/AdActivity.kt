/*
 * Base for screens with ad slots: each resume loads a banner into bannerView when the layout has
 * one and ads are enabled, and compares the VIP flag with the last value seen so that refreshUi()
 * runs once per change. The interstitial and reward calls both send their completion to the single
 * onViewReady hook that subclasses override.
 */
package com.dalvania.nauhte.iss.ad

import android.widget.FrameLayout
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.dialog.VipExpireDialog
import com.dalvania.nauhte.iss.loginAndVip.ui.VipCenterActivity
import com.dalvania.nauhte.iss.session.UserManager

/**
 * A screen that may show ads. The ad network is a stand-in (AdManager): no ad ever shows, so the
 * after-ad hook onViewReady() runs at once, and the banner space stays empty.
 */
abstract class AdActivity : BaseActivity() {

    /**
     * Captured when the activity object is built, so a VIP change before the first onResume also
     * counts as a change.
     */
    private var wasVip = UserManager.getInstance().isVip

    open fun isAdEnabled(): Boolean = !UserManager.getInstance().isVip && !AdManager.isAdDisabled()

    override fun onResume() {
        super.onResume()
        if (isAdEnabled()) findViewById<FrameLayout?>(R.id.bannerView)?.let { AdManager.loadBanner(it) }
        val vip = UserManager.getInstance().isVip
        if (vip != wasVip) {
            wasVip = vip
            refreshUi()
        }
    }

    /** Interstitial ad, then the after-ad hook. */
    fun showAd() {
        AdManager.showInterstitial(this) { onViewReady() }
    }

    /** Reward video: the after-ad hook runs once it has been watched. */
    fun showVideoAd() {
        AdManager.showRewardVideo(this) { onViewReady() }
    }

    /** The after-ad hook. */
    open fun onViewReady() {}

    /** Runs when the VIP state has changed while the screen was away. */
    open fun refreshUi() {}

    /** A non-VIP user meets locked content: the dialog leads to the VIP centre. */
    fun showUnlockDialog() {
        // lateinit lets the click lambda refer to the dialog it is being passed to.
        lateinit var dialog: VipExpireDialog
        dialog = VipExpireDialog(mContext) {
            dialog.dismiss()
            VipCenterActivity.start(mContext)
        }
        dialog.show()
    }
}
