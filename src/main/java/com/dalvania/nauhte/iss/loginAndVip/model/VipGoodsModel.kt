/*
 * Shape of the goods list answer; BaseVipActivity preselects the last goods with isSelect 1 and
 * discounts productPrice as a decimal string such as "29.9".
 */
package com.dalvania.nauhte.iss.loginAndVip.model

/** A VIP goods as the server lists it; accNum is the number of photo saves it brings. */
data class VipGoodsModel(
    var id: String = "",
    var accName: String? = null,
    var productPrice: String = "",
    var productOriginalPrice: String? = null,
    var accNum: String = "",
    var isSelect: Int = 0
)

data class VipGoodsResp(val code: Int = 0, val msg: String? = null, val data: List<VipGoodsModel>? = null)
