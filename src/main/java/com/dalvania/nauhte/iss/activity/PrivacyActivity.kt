/*
 * Shows one of three policy pages in a WebView, chosen by the "type" extra. Type 0 asks the server
 * for the privacy page address, type 2 loads the bundled purchase notice, and any other value
 * loads the bundled user agreement. If the request fails or returns a non-200 code, the bundled
 * privacy page is loaded instead and loadFailed is set. After a page finishes loading, JavaScript
 * calls fill in the company, app name, membership content and optional notices. Back navigation
 * goes through WebView history before closing the activity.
 */
package com.dalvania.nauhte.iss.activity

import android.content.Context
import android.view.KeyEvent
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdNoticeState
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.loginAndVip.model.ChannelIdConfig
import com.milelin.idqh.timu.entity.ApiConfig
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_privacy_policy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class PrivacyActivity : BaseActivity() {

    /**
     * Copied from the "type" extra in init: 0 means privacy, 2 means purchase notice, and anything
     * else means user agreement.
     */
    private var pageType = 0
    /**
     * Becomes true once the server page cannot be used, so the page-finished listener knows the
     * bundled privacy fallback is showing.
     */
    private var loadFailed = false

    override fun getLayoutId(): Int = R.layout.activity_privacy_policy

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        // A missing extra falls back to 0, so starting without a type opens the privacy policy.
        pageType = intent.getIntExtra("type", 0)
        webView.settings.defaultTextEncodingName = "UTF-8"

        // Only the locally bundled pages get the app details filled in
        webView.setOnPageFinishedListener {
            // For example, a response with code 500 sets loadFailed and loads the bundled page, so
            // the scripts run. A server page with code 200 gets no scripts.
            if (pageType == 0) {
                if (loadFailed) injectPageScripts()
            } else {
                injectPageScripts()
            }
        }

        // Consumes the back key-down only when there is history. Returning false leaves the key to
        // the activity's normal back handling.
        webView.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                if (webView.canGoBack()) { webView.goBack(); true } else false
            } else false
        }

        when (pageType) {
            0 -> { topBar.setTitle("隐私政策"); requestPolicy() }
            2 -> { topBar.setTitle("购买须知"); webView.loadUrl("file:///android_asset/vip.html") }
            else -> { topBar.setTitle("用户协议"); webView.loadUrl("file:///android_asset/user_agreement.html") }
        }
    }

    override fun doOnBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.doOnBackPressed()
    }

    /**
     * Posts the package id and channel id as form fields. RxLife.toMain delivers the parsed result
     * or the error on the main thread.
     */
    private fun requestPolicy() {
        showLoading("加载中...")
        RxHttp.postForm("api/getPolicyInfo")
            .add("umengid", "com.dalvania.nauhte.iss")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .to(RxLife.toMain(this))
            .subscribe({ data ->
                hideLoading()
                println("onNext: $data")
                // Any code other than 200 counts as a failure. The loading dialog is hidden first
                // on both the success and error paths.
                if (data.code != 200) {
                    loadFailed = true
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                } else {
                    // The page address is ApiConfig.baseUrl with pageUrl appended directly, with
                    // no separator added.
                    webView.loadUrl("${ApiConfig.baseUrl}${data.obj.pageUrl}")
                }
            }, { error ->
                hideLoading()
                // The flag is set before loadUrl so the finished listener for the fallback page
                // sees it and injects the scripts.
                loadFailed = true
                error.printStackTrace()
                println("onError: $error")
                webView.loadUrl("file:///android_asset/privacy_policy.html")
            })
    }

    /**
     * Each call needs a function with that name defined in the loaded page. The empty callbacks
     * ignore the returned values.
     */
    private fun injectPageScripts() {
        webView.evaluateJavascript("setCompany('${getString(R.string.app_company)}')") {}
        webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") {}
        webView.evaluateJavascript("setVipContent('刷题权益，雷达权益，模拟考试，照片审核权益，无广告打扰')") {}
        // The ad-personalisation notice is added only when AdNoticeState.opNoticeState() returns
        // true.
        if (AdNoticeState.opNoticeState()) {
            webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") {}
        }
        // The extra contact line is only added for builds whose channel_id resource is "xiaomi".
        if ("xiaomi" == getString(R.string.channel_id)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：1234567890与我们取得联系。')") {}
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context is ignored and no activity is started.
            if (context == null) return
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
