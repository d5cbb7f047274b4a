/*
 * Shows a fixed-width purchase-agreement prompt whose agreement title opens PrivacyActivity. Its
 * cancel button only closes it, and its confirm button calls the listener's doBuy and then closes
 * it. onCreate inflates the layout, sizes the window and blocks dismissal by the back key or an
 * outside touch, then wires the text and the buttons. The views used in initEvent exist only after
 * setContentView has run. showDialog builds and shows the dialog in one call.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.PrivacyActivity
import com.dalvania.nauhte.iss.util.SpanUtils
import kotlinx.android.synthetic.main.dialog_buy_protocol.*

/**
 * DOC：购买协议弹框
 */
class BuyProtocolTipDialog constructor(context: Context, private val mListener: TipListener?) :
    Dialog(context, R.style.CustomDialog) {

    private fun initEvent() {
        setProtocolStyle()

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvOpenVip.setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
    }

    /**
     * 设置 协议提示
     */
    private fun setProtocolStyle() {
        val spanUtils: SpanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        spanUtils.append("《购买协议》")
        spanUtils.setForegroundColor(ContextCompat.getColor(context, R.color.main_color))
        // The span draws its own color and underline in updateDrawState, and a click on it opens
        // PrivacyActivity with the argument 2.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.main_color)
                ds.isUnderlineText = true
            }
        })

        // 设置 内容
        tvContent.text = spanUtils.create()
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT // 取消点击背景色
    }

    private fun setWidth() {
        val defaultDisplay = window?.windowManager?.defaultDisplay
        val params = window?.attributes

        val size = Point()
        defaultDisplay?.getSize(size)
        // The width is three quarters of the display width, cut down to whole pixels: a display
        // 1080 pixels wide gives 810.
        params?.width = (size.x * 0.75).toInt()
        window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_protocol)
        setWidth()
        // With both calls in place, the dialog closes only through its two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initEvent()
    }

    interface TipListener {
        fun doBuy()
    }

    companion object {
        fun showDialog(context: Context, listener: TipListener?) {
            BuyProtocolTipDialog(context, listener).show()
        }
    }

}
