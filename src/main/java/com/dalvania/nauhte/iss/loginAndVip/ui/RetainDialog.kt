/*
 * Shows a stay-or-leave question and reports only the leave answer.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui

import android.content.Context
import com.dalvania.nauhte.iss.dialog.MsgDialog

/** Asks a user leaving the VIP centre to stay; onLeave when they leave. */
object RetainDialog {
    interface Listener {
        fun onLeave()
    }

    fun show(context: Context, listener: Listener) {
        MsgDialog(context, "开通会员即可解锁全部题目与解析，确定要离开吗？", negativeText = "残忍离开", positiveText = "继续开通") {
            // Any value other than 0 keeps the user on the page with no callback.
            if (it == 0) listener.onLeave()
        }.show()
    }
}
