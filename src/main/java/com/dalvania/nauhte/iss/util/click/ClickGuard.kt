/*
 * Answers isFastClick with ClickThrottle.isRapidClick, from the click package.
 */
package com.dalvania.nauhte.iss.util.click

import com.dalvania.nauhte.iss.util.ClickThrottle

object ClickGuard {
    fun isFastClick(): Boolean = ClickThrottle.isRapidClick()
}
