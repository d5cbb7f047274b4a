/*
 * Shows a confirmation dialog before a purchase that can't be dismissed by back press or outside
 * touch. onCreate inflates the layout, sets the window to three quarters of the display width,
 * then calls initEvent, which builds the clickable description and wires both buttons. The buy
 * button calls TipListener.doBuy before dismissing, and the cancel button only dismisses.
 * initEvent and setProtocolStyle look views up with findViewById, so they must run after
 * setContentView, as onCreate orders them.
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
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.PrivacyActivity
import com.dalvania.nauhte.iss.util.SpanUtils

/**
 * mListener may be null, in which case the buy button simply dismisses without notifying anyone.
 */
class VipBuyTipDialog(context: Context, private var mListener: TipListener?) :
    Dialog(context, R.style.loading_dialog_style) {

    companion object {
        fun showDialog(context: Context, listener: TipListener?) {
            VipBuyTipDialog(context, listener).show()
        }
    }

    private fun initEvent() {
        setProtocolStyle()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvBuy).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
    }

    private fun setProtocolStyle() {
        val ssb = SpanUtils().apply {
            append("您将购买`人工审核服务`，点击继续购买将认为您已阅读并同意")
            // This span overrides updateDrawState to paint its text black, so it does not take the
            // default link color and underline.
            setClickSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.black)
                }

                override fun onClick(widget: View) {
                }
            })
            append("《购买须知》")
            setForegroundColor(ContextCompat.getColor(context, R.color.main))
            // The purchase-notice segment gets the main color, and its onClick opens
            // PrivacyActivity with the given argument.
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.start(context, 2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.main)
                    // Clearing the underline keeps the link styled like plain colored text instead
                    // of the default underlined link look.
                    ds.isUnderlineText = false
                }
            })
        }
        val descView = findViewById<TextView>(R.id.tvDesc)
        descView.text = ssb.create()
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod, and the
        // transparent highlight color hides the selection tint shown while a span is pressed.
        descView.movementMethod = LinkMovementMethod.getInstance()
        descView.highlightColor = Color.TRANSPARENT
    }

    private fun setWidth() {
        val manager = window?.windowManager
        val defaultDisplay = manager?.defaultDisplay
        // If window is null, every step here is skipped through the safe calls, and the dialog
        // keeps its style's width.
        val params = window?.attributes
        val point = Point()
        defaultDisplay?.getSize(point)
        // The width comes from the display width and is truncated by toInt, e.g. 1080 px gives 810
        // px and 1081 px gives 810 px.
        params?.width = (point.x * 0.75).toInt()
        window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_buy_tip)
        setWidth()
        // With both flags off, only the cancel and buy buttons can close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initEvent()
    }

    interface TipListener {
        fun doBuy()
    }
}
