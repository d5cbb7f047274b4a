/*
 * Builds a fixed-width modal message dialog entirely in its init block and reports the pressed
 * button through an Int callback: 0 for the negative button, 1 for the positive one. Neither the
 * back key nor an outside touch closes it.
 */
package com.dalvania.nauhte.iss.dialog

import android.content.Context
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MsgDialog(
    context: Context,
    message: String,
    title: String = "提示",
    negativeText: String = "取消",
    positiveText: String = "确定",
    gravity: Int = Gravity.CENTER,
    negativeBgRes: Int = R.drawable.bg_80aeff_radius_8,
    positiveBgRes: Int = R.drawable.bg_006aff_radius_8,
    event: (Int) -> Unit
) : Dialog(context, R.style.dialog) {
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_message)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).let {
            it.text = message
            it.gravity = gravity
        }
        findViewById<TextView>(R.id.tvNegative).apply {
            text = negativeText
            setBackgroundResource(negativeBgRes)
            // 200 毫秒内的重复点击不响应
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A click counts only if more than 200 ms have passed since the time from
                // getLastClickTime, or if the view is Checkable. For example, a click at 1000 ms
                // after one recorded at 900 ms is ignored. An accepted click stores its time,
                // dismisses the dialog, then calls event.
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    dismiss()
                    event(0)
                }
            }
        }
        findViewById<TextView>(R.id.tvPositive).apply {
            text = positiveText
            setBackgroundResource(positiveBgRes)
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    dismiss()
                    event(1)
                }
            }
        }
        // The width is 260 dp converted to pixels and the height wraps the content. It is set
        // after setContentView.
        window?.setLayout(QMUIDisplayHelper.dp2px(context, 260), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
