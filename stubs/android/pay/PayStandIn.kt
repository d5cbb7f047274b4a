// Stand-in for the WeChat and Alipay payment SDKs (not their code): no payment is ever made here.
package pay

import android.app.Activity

object PayStandIn {

    /** Null answers unpaid. Only a test sets it: it settles the order (e.g. at the stub server) and answers. */
    @JvmStatic
    var payer: ((orderNo: String) -> Boolean)? = null

    /** Asks the SDK of payChannel ("wxpay" or "alipay") to pay orderNo; done(true) only when paid. */
    @JvmStatic
    fun pay(activity: Activity, payChannel: String, orderNo: String, done: (paid: Boolean) -> Unit) =
        done(payer?.invoke(orderNo) ?: false)
}
