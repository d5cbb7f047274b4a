package com.dalvania.nauhte.iss.loginAndVip.ui

import android.view.View
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatAppPayResp
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatOrderModel
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatOrderStatusResp
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import pay.PayStandIn
import rxhttp.wrapper.param.RxHttp

/**
 * Pays for goods: the server makes the order, the payment SDK pays it, and once paid the server's
 * order state decides; a paid order refreshes the user (VIP on).
 */
abstract class BasePayActivity : BaseActivity() {

    enum class PageTypeEnum(val type: Int) { PAGE_TYPE_VIP(1) }

    /** The claimed coupon the order uses, if any. */
    protected var couponId: String? = null

    abstract fun getPageType(): Int

    abstract fun getTopBarView(): View

    fun pay(isWechat: Boolean, goods: VipGoodsModel?) {
        val payType = if (isWechat) "wxpay" else "alipay"
        showLoading()
        RxHttp.postForm("api/pay/createOrder").add("userId", UserManager.getInstance().userId)
            .add("goodsId", goods?.id).add("payType", payType).add("couponId", couponId)
            .asClass(WechatAppPayResp::class.java).to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                val orderNo = it.data?.orderNo
                if (it.code != 200 || orderNo == null) {
                    showTip(getTopBarView(), it.msg ?: "下单失败")
                } else {
                    PayStandIn.pay(this, payType, orderNo) { paid ->
                        if (paid) queryOrder(orderNo) else showTip(getTopBarView(), "支付未完成")
                    }
                }
            }, {
                hideLoading()
                showTip(getTopBarView(), "下单失败")
            })
    }

    private fun queryOrder(orderNo: String) {
        RxHttp.postForm("api/pay/queryOrder").add("orderNo", orderNo)
            .asClass(WechatOrderStatusResp::class.java).to(RxLife.toMain(this))
            .subscribe({
                if (it.data?.trade_state == WechatOrderModel.PAY_SUCCESS) {
                    UserManager.getInstance().refreshUser()
                    showSuccessTip(getTopBarView(), "开通成功")
                } else {
                    showTip(getTopBarView(), "支付未完成")
                }
            }, { showTip(getTopBarView(), "订单查询失败") })
    }
}
