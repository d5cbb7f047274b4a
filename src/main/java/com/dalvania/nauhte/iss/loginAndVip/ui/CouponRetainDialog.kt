/*
 * Builds the retain message from the coupon list and a countdown, and routes the dialog's answer
 * to the listener.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui

import android.content.Context
import com.dalvania.nauhte.iss.dialog.MsgDialog
import com.dalvania.nauhte.iss.loginAndVip.model.CouponListInfo
import com.dalvania.nauhte.iss.view.countdowntime.CountDownTimerView

/** Offers a user leaving the VIP centre its coupons while the sale lasts: doBuy claims, onLeave leaves. */
object CouponRetainDialog {
    interface Listener {
        fun doBuy()
        fun onLeave()
    }

    fun show(context: Context, info: CouponListInfo, remainingMills: Long, listener: Listener) {
        // Coupons priced "5" and "10" give "5元会员优惠券、10元会员优惠券"; a null list gives an empty string.
        val coupons = info.couponList.orEmpty().joinToString("、") { "${it.price}元会员优惠券" }
        MsgDialog(context, "送您$coupons，优惠仅剩${CountDownTimerView.format(remainingMills)}", "别走", "残忍离开", "领取优惠券") {
            // Only answer 1 claims; every other value MsgDialog reports goes to onLeave.
            if (it == 1) listener.doBuy() else listener.onLeave()
        }.show()
    }
}
