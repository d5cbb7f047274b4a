/*
 * Base for tabs with ad slots: the interstitial's completion goes to onPostInit, initTopBar() puts
 * the host's status bar in light mode, and locked-content prompts go to the host AdActivity.
 */
package com.dalvania.nauhte.iss.ad

import com.dalvania.nauhte.iss.base.BaseFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/** A tab that may show ads (a stand-in: none shows, so onPostInit() runs at once). */
abstract class AdFragment : BaseFragment() {

    /** Interstitial for the entry named by tag, then the after-ad hook. */
    fun showAd(tag: String) {
        AdManager.showInterstitial(mActivity) { onPostInit() }
    }

    /** The after-ad hook. */
    open fun onPostInit() {}

    fun initTopBar() {
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity)
    }

    /**
     * The as? cast makes this do nothing when the host is not an AdActivity.
     */
    fun showVipBuyTip() {
        (mActivity as? AdActivity)?.showUnlockDialog()
    }
}
