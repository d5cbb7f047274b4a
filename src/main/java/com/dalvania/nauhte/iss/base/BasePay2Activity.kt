package com.dalvania.nauhte.iss.base

import com.dalvania.nauhte.iss.loginAndVip.model.UserResp
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsResp
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatAppPayResp
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatOrderModel
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatOrderStatusResp
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import pay.PayStandIn
import rxhttp.wrapper.param.RxHttp

/**
 * Buying VIP goods on a screen: the goods from the server, an order for the chosen goods (with the
 * claimed coupon while it is shown), payment by payChannel; once the server has the order paid,
 * the user is refreshed and onPaySuccess runs.
 */
abstract class BasePay2Activity : BaseActivity() {
    var payChannel = "wxpay"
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
            vipGoodsList = it.data ?: emptyList()
            onVipListLoaded()
        }, { showErrorTip("会员信息加载失败") })
    }

    fun startPay() {
        val userId = UserManager.getInstance().userId
        showLoading()
        RxHttp.postForm("api/pay/createOrder").add("userId", userId).add("goodsId", mVip.id).add("payType", payChannel)
            .add("couponId", if (isCouponViewVisible()) couponId else null)
            .asClass(WechatAppPayResp::class.java).to(RxLife.toMain(this)).subscribe({ resp ->
                hideLoading()
                val orderNo = resp.data?.orderNo ?: return@subscribe showErrorTip(resp.msg)
                PayStandIn.pay(this, payChannel, orderNo) { paid ->
                    if (!paid) return@pay showErrorTip("支付未完成")
                    RxHttp.postForm("api/pay/queryOrder").add("orderNo", orderNo).asClass(WechatOrderStatusResp::class.java)
                        .filter { it.data?.trade_state == WechatOrderModel.PAY_SUCCESS }
                        .flatMap { RxHttp.postForm("api/user/info").add("userId", userId).asClass(UserResp::class.java) }
                        .to(RxLife.toMain(this)).subscribe({
                            UserManager.getInstance().saveUser(it.data, true)
                            onPaySuccess()
                        }, { showErrorTip("支付结果查询失败") })
                }
            }, {
                hideLoading()
                showErrorTip("下单失败")
            })
    }
}
