/*
 * Start screen: init() asks for the interstitial, and its completion hook opens the main screen
 * and finishes this one.
 */
package com.dalvania.nauhte.iss.activity

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import org.jetbrains.anko.startActivity

/** After consent: the launch ad (a stand-in, none shows), then the main screen. */
class LauncherActivity : AdActivity() {

    override fun getLayoutId(): Int = R.layout.activity_start

    override fun init() = showAd()

    override fun onViewReady() {
        startActivity<MainActivity>()
        // Finishing takes this screen off the back stack, so back from the main screen does not
        // return here.
        finish()
    }
}
