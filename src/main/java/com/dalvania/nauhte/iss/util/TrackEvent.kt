package com.dalvania.nauhte.iss.util

/** Analytics event; no analytics service is in this build, so nothing is sent. */
fun trackEvent(event: String) {}
