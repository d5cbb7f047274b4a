/*
 * Shows the dialog_tip_edit layout, and the tvKnow button is the only close action set here.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.dalvania.nauhte.iss.R

/** The editing hints, shown when the edit screen opens. */
class TipEditDialog(context: Context) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_tip_edit)
        findViewById<View>(R.id.tvKnow).setOnClickListener { dismiss() }
    }
}
