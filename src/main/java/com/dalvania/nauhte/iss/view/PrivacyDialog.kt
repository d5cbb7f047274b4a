package com.dalvania.nauhte.iss.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.PrivacyActivity
import com.dalvania.nauhte.iss.util.SpanUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The consent dialog at start, with links to the agreement and the privacy policy; agreeing is remembered. */
class PrivacyDialog(private val activity: Activity, listener: OnClickBottomListener) : Dialog(activity, R.style.dialog) {

    interface OnClickBottomListener {
        fun onNegativeClick()
        fun onPositiveClick(dialog: PrivacyDialog)
    }

    init {
        setCancelable(false)
        setContentView(R.layout.dialog_message)
        findViewById<TextView>(R.id.tvTitle).text = "用户协议和隐私政策"
        findViewById<TextView>(R.id.tvMessage).apply {
            text = SpanUtils().append("欢迎使用${activity.getString(R.string.app_name)}！请您仔细阅读")
                .append("《用户协议》").setForegroundColor(Color.parseColor("#006AFF")).setClickSpan(link(1))
                .append("和").append("《隐私政策》").setForegroundColor(Color.parseColor("#006AFF")).setClickSpan(link(0))
                .append("，了解我们如何收集和使用您的信息。点击“同意”即表示您已阅读并同意上述协议。").create()
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tvNegative).apply {
            text = "不同意"
            setBackgroundResource(R.drawable.bg_80aeff_radius_8)
            setOnClickListener { dismiss(); listener.onNegativeClick() }
        }
        findViewById<TextView>(R.id.tvPositive).apply {
            text = "同意"
            setBackgroundResource(R.drawable.bg_006aff_radius_8)
            setOnClickListener {
                prefs(activity).edit().putBoolean(KEY, true).apply()
                listener.onPositiveClick(this@PrivacyDialog)
            }
        }
        window?.setLayout(QMUIDisplayHelper.dp2px(activity, 300), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun link(type: Int) = object : ClickableSpan() {
        override fun onClick(widget: View) = PrivacyActivity.start(activity, type)
    }

    companion object {
        private const val KEY = "privacy_agreed"

        /** The dialog of each start screen, so that asking again shows the one already up. */
        private val dialogs = WeakHashMap<Activity, WeakReference<PrivacyDialog>>()

        private fun prefs(context: Context) = context.getSharedPreferences("privacy", Context.MODE_PRIVATE)

        /** Shows the dialog unless consent was given before; true when it is shown. */
        @JvmStatic
        fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
            if (prefs(activity).getBoolean(KEY, false)) return false
            val dialog = dialogs[activity]?.get() ?: PrivacyDialog(activity, listener).also { dialogs[activity] = WeakReference(it) }
            dialog.show()
            return true
        }
    }
}
