/*
 * Holds the state of a VIP purchase screen: requestVipPrice() fills vipGoodsList and calls
 * onVipListLoaded(), the subclass sets mVip and payChannel, and startPay() passes them to
 * payOrder. On a confirmed payment UserManager.refreshUser runs first, and onPaySuccess() is its
 * callback.
 */
package com.dalvania.nauhte.iss.base

import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsResp
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp

/**
 * Buying VIP goods on a screen: the goods from the server, an order for the chosen goods (with the
 * claimed coupon while it is shown), payment by payChannel; once the server has the order paid,
 * the user is refreshed and onPaySuccess runs.
 */
abstract class BasePay2Activity : BaseActivity() {
    var payChannel = "wxpay"
    /**
     * Must be set before startPay(); reading it while unset throws.
     */
    lateinit var mVip: VipGoodsModel
    var amount = ""
    var discountAmount = ""
    var vipTimes = 0
    var couponId: String? = null
    var vipGoodsList: List<VipGoodsModel> = emptyList()
    val isVipGoodsNull get() = vipGoodsList.isEmpty()

    override fun init() {}

    open fun isCouponViewVisible() = false

    open fun onVipListLoaded() {}

    open fun onPaySuccess() = showSuccessTip(null, "支付成功")

    fun requestVipPrice() {
        RxHttp.postForm("api/vip/getVipGoods").asClass(VipGoodsResp::class.java).to(RxLife.toMain(this)).subscribe({
            // A null data list becomes empty, which makes isVipGoodsNull true.
            vipGoodsList = it.data ?: emptyList()
            onVipListLoaded()
        }, { showErrorTip("会员信息加载失败") })
    }

    fun startPay() {
        payOrder(payChannel, mapOf("goodsId" to mVip.id, "couponId" to if (isCouponViewVisible()) couponId else null),
            { showErrorTip(it) }) { UserManager.getInstance().refreshUser { onPaySuccess() } }
    }
}
