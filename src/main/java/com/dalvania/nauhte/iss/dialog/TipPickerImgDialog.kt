/*
 * Reuses the generic message layout, filling in the title, message, button texts and backgrounds,
 * and reports only the positive choice through Listener; cancel just closes the dialog.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dalvania.nauhte.iss.R

/** Tells what photo to pick before the album opens; the positive button goes on. */
class TipPickerImgDialog(context: Context, listener: Listener) : Dialog(context, R.style.dialog) {

    interface Listener {
        fun onNext()
    }

    init {
        setContentView(R.layout.dialog_message)
        findViewById<TextView>(R.id.tvTitle).text = "选择照片"
        findViewById<TextView>(R.id.tvMessage).text = "请选择正面免冠、五官清晰、背景纯色的人像照片"
        findViewById<TextView>(R.id.tvNegative).apply {
            text = "取消"
            setBackgroundResource(R.drawable.bg_80aeff_radius_8)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tvPositive).apply {
            text = "去选择"
            setBackgroundResource(R.drawable.bg_006aff_radius_8)
            setOnClickListener {
                // Dismissed before onNext(), so the dialog is already gone when the caller goes on
                // to the album.
                dismiss()
                listener.onNext()
            }
        }
    }
}
