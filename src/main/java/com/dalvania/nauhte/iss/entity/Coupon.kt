package com.dalvania.nauhte.iss.entity

import org.litepal.crud.LitePalSupport

/**
 * 优惠券
 */
class Coupon : LitePalSupport() {
    /**
     * Type is inferred as Int from the literal 0, so it holds whole seconds only.
     */
    var id: Long = 0//优惠券id
    var receiveTime: Long = 0//领取时间
    var retContent: String = ""//弹出信息文案
    var notifiType: Int = 0// 0未通知 1已弹出 2已通知
    var pageType: String = ""//页面类别
    var vipType: Int = 0// 会员类型
    var price: Float= 0f//金额
    var vipTimes: Int = 0//尺寸次数
    var cDown = 0//时间（/秒）
}
