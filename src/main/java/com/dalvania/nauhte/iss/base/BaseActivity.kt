/*
 * Sets up each screen in a fixed order: splash hook, platform onCreate, context fields, the
 * optional full-screen flag, the layout, EventBus registration, then init(), so init() can find
 * views and receive events. One field holds the loading dialog; showLoading() fills it,
 * hideLoading() clears it, and onDestroy() dismisses it and unregisters the screen.
 */
package com.dalvania.nauhte.iss.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalvania.nauhte.iss.dialog.ProgressLoadingDialog
import com.dalvania.nauhte.iss.util.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of every screen: the layout from getLayoutId(), then init(); back goes to doOnBackPressed();
 * one loading dialog; the tips; EventBus for screens with @Subscribe methods.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Both point to this activity once onCreate has run; reading them earlier throws.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private var loadingDialog: ProgressLoadingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun init()

    /** Runs before super.onCreate, where the splash screen must be installed. */
    open fun onCreateSplash() {}

    open fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateSplash()
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        if (isFullScreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(getLayoutId())
        // Checks public methods, including inherited ones, so a screen registers only when it or a
        // superclass has a public @Subscribe method; EventBus rejects a class with none.
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            EventBus.getDefault().register(this)
        }
        init()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Dismissing here keeps the dialog from outliving the screen's window.
        hideLoading()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        doOnBackPressed()
    }

    /** The back key and back buttons end here; by default the screen closes. */
    @Suppress("DEPRECATION")
    open fun doOnBackPressed() {
        super.onBackPressed()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getExtraModel(intent: Intent?, key: String): T? = intent?.extras?.get(key) as T?

    fun showLoading(msg: String = "请稍后...") {
        // Allows at most one dialog: a second call while one is showing is ignored and keeps the
        // first message.
        if (isFinishing || loadingDialog?.isShowing == true) return
        loadingDialog = ProgressLoadingDialog(this, msg).apply { show() }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showTip(view: View?, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showSuccessTip(view: View?, msg: String) {
        ToastHelper.showSuccess(msg)
    }

    fun showErrorTip(view: View?, msg: String) {
        ToastHelper.showError(msg)
    }

    fun showErrorTip(msg: String) = showErrorTip(null, msg)
}
