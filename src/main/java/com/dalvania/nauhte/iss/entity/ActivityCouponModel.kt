/*
 * Holds coupon-activity settings as mutable fields that default to zero, empty strings or null.
 */
package com.dalvania.nauhte.iss.entity

class ActivityCouponModel {
    /**
     * 是否需要通知
     */
    var notifiType = 0
    var retUrl = ""
    var retContent = ""
    var vipType: String? = null
    var vipTimes: String? = null
    var cDown = 0
    var price = 0f
}
