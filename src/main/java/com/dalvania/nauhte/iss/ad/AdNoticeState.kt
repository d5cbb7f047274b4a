/*
 * Answers true exactly when AdManager does not report ads as disabled.
 */
package com.dalvania.nauhte.iss.ad

/** Whether the personalised-ads notice applies: the ad network is a stand-in that shows none. */
object AdNoticeState {
    fun opNoticeState(): Boolean = !AdManager.isAdDisabled()
}
