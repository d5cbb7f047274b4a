package com.dalvania.nauhte.iss.loginAndVip.model

/** Posted on EventBus when the user logs in or out. */
class UserEvent
