/*
 * Shape of the sale request's answer; BaseVipActivity keeps the model only on code 200 with data,
 * and counts downTimeMills down from the moment it arrived.
 */
package com.dalvania.nauhte.iss.loginAndVip.model

/** The VIP sale running now; downTimeMills is the time it has left. */
data class VipActivityModel(
    var activeName: String = "",
    var activeType: Int = 0,
    var downTimeMills: Long = 0,
    var saleBanner: String? = null,
    var backgroundUrl: String? = null,
    var imageUrl: String? = null
)

data class VipActivityResp(val code: Int = 0, val msg: String? = null, val data: VipActivityModel? = null)
