/*
 * Chains three steps, each started only after the one before succeeds: createOrder with userId,
 * payType and the caller's params, the pay call, then queryOrder. Every failure ends in onUnpaid
 * with a message, and onPaid runs only when queryOrder reports PAY_SUCCESS, so the pay call's own
 * result alone never counts as paid.
 */
package com.dalvania.nauhte.iss.base

import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatAppPayResp
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatOrderModel
import com.dalvania.nauhte.iss.loginAndVip.wechatpay.WechatOrderStatusResp
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import pay.PayStandIn
import rxhttp.wrapper.param.RxHttp

/**
 * The one purchase flow: the server makes the order (params say what is bought), the payment SDK
 * of payType pays it, and the server's order state decides; onPaid gets the order number,
 * onUnpaid the reason.
 */
fun BaseActivity.payOrder(payType: String, params: Map<String, Any?>, onUnpaid: (String) -> Unit, onPaid: (String) -> Unit) {
    showLoading()
    // RxLife.toMain ties each request to this activity's lifecycle and delivers results on the
    // main thread.
    RxHttp.postForm("api/pay/createOrder").add("userId", UserManager.getInstance().userId).add("payType", payType)
        .apply { params.forEach { (key, value) -> add(key, value) } }
        .asClass(WechatAppPayResp::class.java).to(RxLife.toMain(this))
        .subscribe({ resp ->
            hideLoading()
            // An answer without data or orderNo stops here, with the server's msg or a fixed text.
            val orderNo = resp.data?.orderNo ?: return@subscribe onUnpaid(resp.msg ?: "下单失败")
            PayStandIn.pay(this, payType, orderNo) { paid ->
                if (!paid) return@pay onUnpaid("支付未完成")
                RxHttp.postForm("api/pay/queryOrder").add("orderNo", orderNo).asClass(WechatOrderStatusResp::class.java)
                    .to(RxLife.toMain(this)).subscribe({
                        if (it.data?.trade_state == WechatOrderModel.PAY_SUCCESS) onPaid(orderNo) else onUnpaid("支付未完成")
                    }, { onUnpaid("支付结果查询失败") })
            }
        }, {
            hideLoading()
            onUnpaid("下单失败")
        })
}
