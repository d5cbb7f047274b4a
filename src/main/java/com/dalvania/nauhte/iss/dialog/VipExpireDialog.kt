/*
 * Builds a dialog in init that can't be cancelled by back press or outside touch. It applies
 * backgroundRes to the positive button and reports a tap by calling event(1). ClickDebounce keeps
 * each view's last accepted click time, so taps that come too soon after it are dropped. The
 * default event callback only prints the code.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Checkable

import androidx.annotation.DrawableRes

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.util.click.ClickDebounce
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class VipExpireDialog constructor(
        context: Context,
       @DrawableRes backgroundRes: Int = R.drawable.main_vif_btn,
        event: (Int) -> Unit = { System.out.println(it) }
    ) :
        Dialog(context, R.style.loading_dialog_style) {

    init {
        setContentView(R.layout.dialog_vip_expire)

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<QMUIAlphaTextView>(R.id.tvPositive).apply {
            setBackgroundResource(backgroundRes)
        }
        val positiveView = this.findViewById<QMUIAlphaTextView>(R.id.tvPositive)
        // ignore repeated clicks within 200 ms
        positiveView.setOnClickListener {
                val curClickTime = System.currentTimeMillis()
                // For example, with a stored time of 1000 and a tap at 1150, the gap of 150 is not
                // over 200, so the tap is dropped and the stored time stays 1000. Checkable views
                // skip this check.
                if ((curClickTime - ClickDebounce.getLastClickTime(positiveView)) > 200L
                    || positiveView is Checkable
                ) {
                    ClickDebounce.setLastClickTime(positiveView, curClickTime)
                    event(1)
                }
            }
    }
}
