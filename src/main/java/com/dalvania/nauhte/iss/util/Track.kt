package com.dalvania.nauhte.iss.util

// Analytics events and page times (the analytics SDK's role); nothing is recorded or sent here.

fun trackEvent(event: String) {}

fun trackVipEvent(event: String, vipEvent: String) {}

fun trackPageStart(page: String) {}

fun trackPageEnd(page: String) {}
