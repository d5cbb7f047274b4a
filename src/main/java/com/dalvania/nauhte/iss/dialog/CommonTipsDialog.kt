/*
 * Shows a modal two-button prompt whose title, message, and per-button text, text color and
 * background are all fixed at construction. onCreate inflates the layout, sizes the window, blocks
 * back-key and outside-touch cancellation, then binds the stored values and wires both buttons.
 * Each click first calls the matching TipListener method with this dialog, then dismisses it.
 * showDialog builds and shows an instance in one step.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dalvania.nauhte.iss.R
import kotlinx.android.synthetic.main.dialog_common_tips.*

/**
 * Desc: 通用的两个按钮提示框
 */
class CommonTipsDialog(
    context: Context,
    private val title: String = "提示",
    private val content: String,
    private val leftText: String = "取消",
    private val leftTextColor: Int = R.color.black,
    private val leftBtnBgColor: Int = R.drawable.bg_dcdcdc_radius_8,
    private val rightText: String = "确认",
    private val rightTextColor: Int = R.color.black,
    private val rightBtnBgColor: Int = R.drawable.bg_dialog_right_btn,
    private val mListener: TipListener?
) : Dialog(context, R.style.dialog) {

    companion object {
        /**
         * Builds and immediately shows a dialog; no reference is returned, so callers reach the
         * instance only through the dialog argument of their TipListener callbacks.
         */
        fun showDialog(
            context: Context,
            title: String = "提示",
            content: String,
            leftText: String = "取消",
            leftTextColor: Int = R.color.black,
            leftBtnBgColor: Int = R.drawable.bg_dcdcdc_radius_8,
            rightText: String = "确认",
            rightTextColor: Int = R.color.black,
            listener: TipListener?,
            rightBtnBgColor: Int = R.drawable.bg_dialog_right_btn
        ) {
            CommonTipsDialog(
                context = context,
                title = title,
                content = content,
                leftText = leftText,
                leftTextColor = leftTextColor,
                leftBtnBgColor = leftBtnBgColor,
                rightText = rightText,
                rightTextColor = rightTextColor,
                rightBtnBgColor = rightBtnBgColor,
                mListener = listener
            ).show()
        }
    }

    // doLeftEvent has an empty default body, so an implementation needs to supply only
    // doRightEvent.
    interface TipListener {
        fun doLeftEvent(dialog: CommonTipsDialog){}
        fun doRightEvent(dialog: CommonTipsDialog): Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        // 设置宽度为屏宽的四分之三。
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Runs after setContentView because the synthetic view properties are looked up in the
        // inflated layout.
        initViewAndData()
    }

    // For example, a display 1080 px wide gives a window width of (1080 * 0.75).toInt() = 810 px.
    // Assigning lp back to window.attributes is what applies it, and a null window skips every
    // step.
    private fun setWidth() {
        val wm = window?.windowManager
        val display = wm?.defaultDisplay
        val lp = window?.attributes
        val point = Point()
        display?.getSize(point)
        lp?.width = (point.x * 0.75).toInt()    // 设置宽度
        window?.attributes = lp
    }

    private fun initViewAndData() {
        tvTitle.text = title
        tvContent.text = content
        tvLeftBtn.text = leftText
        // The text color parameters are color resource ids resolved through
        // ContextCompat.getColor, while the BgColor parameters are drawable resource ids given to
        // setBackgroundResource.
        tvLeftBtn.setTextColor(ContextCompat.getColor(context, leftTextColor))
        tvLeftBtn.setBackgroundResource(leftBtnBgColor)
        tvRightBtn.text = rightText
        tvRightBtn.setTextColor(ContextCompat.getColor(context, rightTextColor))
        tvRightBtn.setBackgroundResource(rightBtnBgColor)
        tvLeftBtn.setOnClickListener {
            mListener?.doLeftEvent(this@CommonTipsDialog)
            this@CommonTipsDialog.dismiss()
        }
        tvRightBtn.setOnClickListener {
            mListener?.doRightEvent(this@CommonTipsDialog)
            this@CommonTipsDialog.dismiss()
        }
    }

}
