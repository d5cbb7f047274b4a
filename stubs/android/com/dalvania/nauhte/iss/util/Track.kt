// Stand-in for the analytics SDK (not its code): events and page times are recorded and sent nowhere.
package com.dalvania.nauhte.iss.util

fun trackEvent(event: String) {}

fun trackVipEvent(event: String, vipEvent: String) {}

fun trackPageStart(page: String) {}

fun trackPageEnd(page: String) {}
