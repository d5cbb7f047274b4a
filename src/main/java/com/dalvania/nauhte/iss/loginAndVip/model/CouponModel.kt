/*
 * Shapes the coupon request answers take: CouponResp carries a status code, where BaseVipActivity
 * counts only 200 as success, and at most one CouponModel, which that screen also wraps in
 * CouponListInfo for the retain dialog.
 */
package com.dalvania.nauhte.iss.loginAndVip.model

/** The user's VIP coupon: couponStartTime is when it was claimed (0: not yet), downTimeMills the time it has left. */
data class CouponModel(
    var id: String = "",
    var price: String? = null,
    var retContent: String? = null,
    var vipValueByValue: String? = null,
    var couponStartTime: Long = 0,
    var downTimeMills: Long = 0
)

data class CouponResp(val code: Int = 0, val msg: String? = null, val data: CouponModel? = null)

/** The coupons a leaving user is offered. */
class CouponListInfo(var couponList: List<CouponModel>? = null)
