/*
 * Reuses the loading layout with its own text; back and outside taps cannot cancel it, so whoever
 * shows it must dismiss it.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dalvania.nauhte.iss.R

/** Shown while the photo is being made. */
class MakingDialog(context: Context) : Dialog(context, R.style.ShapeLoadingDialogStyle) {
    init {
        setCancelable(false)
        setContentView(R.layout.dialog_progress_loading)
        findViewById<TextView>(R.id.tvTipsContent).text = "证件照制作中..."
    }
}
