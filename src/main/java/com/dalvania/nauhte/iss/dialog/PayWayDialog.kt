/*
 * Presents a full-width payment-method picker anchored to the bottom of the screen, passing the
 * choice to its callback as the string "wxpay" or "alipay". Both rows share the same throttled
 * click handling.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.dalvania.nauhte.iss.util.trackEvent

class PayWayDialog(context: Context, event: (String) -> Unit) :
    Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_pay_type)
        findViewById<View>(R.id.llWechatPay).apply {
            // 200 毫秒内的重复点击不响应
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Uses the same 200 ms repeat-click check as the other dialogs. An accepted click
                // stores its time, dismisses the dialog and logs the same "vip_pay" event before
                // the callback runs.
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    dismiss()
                    trackEvent("vip_pay")
                    event("wxpay")
                }
            }
        }
        findViewById<View>(R.id.llAliPay).apply {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    dismiss()
                    trackEvent("vip_pay")
                    event("alipay")
                }
            }
        }
        // Gravity, animation style and MATCH_PARENT width are set on the window so the picker
        // spans the bottom of the screen.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.bottom_dialog_window)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }
}
