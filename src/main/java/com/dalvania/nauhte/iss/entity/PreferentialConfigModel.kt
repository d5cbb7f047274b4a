/*
 * Wraps a list of ActivityCouponModel entries that starts empty rather than null.
 */
package com.dalvania.nauhte.iss.entity

/**
 * 优惠券配置
 */
class PreferentialConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: ArrayList<ActivityCouponModel> = arrayListOf()
}
