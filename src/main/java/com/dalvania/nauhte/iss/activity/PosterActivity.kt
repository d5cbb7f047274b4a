/*
 * Shows an article as a poster (title, a promo line and the HTML body in a WebView), with buttons
 * to close it, share it or save it as an image. init reads the model that Launcher.start puts
 * under "params_model" and finishes early if childText is empty; otherwise it passes the HTML to
 * setWebViewContent. That method cleans the HTML on an IO coroutine and posts the load back to the
 * WebView. shareOrSaveImage captures viewContent on the main thread, writes a JPEG on IO, then
 * returns to the main thread to share it or show a tip.
 */
package com.dalvania.nauhte.iss.activity

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.entity.InformationDetailDataModel
import com.dalvania.nauhte.iss.util.BitmapUtil
import com.dalvania.nauhte.iss.util.ShareUtil
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import org.jsoup.Jsoup
import kotlinx.android.synthetic.main.activity_poster.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.internals.AnkoInternals

class PosterActivity : AdActivity() {

    companion object Launcher {
        fun start(context: Context, model: InformationDetailDataModel) {
            // The model travels as an intent extra under "params_model", the same key init reads
            // back with getSerializableExtra.
            AnkoInternals.internalStartActivity(context, PosterActivity::class.java, arrayOf("params_model" to model))
        }
    }

    private var detailModel: InformationDetailDataModel? = null

    override fun getLayoutId() = R.layout.activity_poster

    override fun init() {
        detailModel = intent.getSerializableExtra("params_model") as InformationDetailDataModel
        // Empty or missing childText ends the activity before any view is filled, so the steps
        // below run only with non-empty content.
        if (TextUtils.isEmpty(detailModel?.childText)) {
            Toast.makeText(this, "无可分享的内容", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        tvTitle.text = detailModel?.title
        tvAppTips.text = "下载“${getText(R.string.app_name)}”应用，获得更多资讯"
        setWebViewContent(detailModel?.childText!!)
        bindClickListeners()
    }

    // Clicks within 200 ms of the previous one on the same view are ignored
    private fun bindClickListeners(){
        ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivClose.getLastClickTime() > 200L || ivClose is Checkable) {
                ivClose.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        ivShare.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivShare.getLastClickTime() > 200L || ivShare is Checkable) {
                ivShare.setLastClickTime(currentTimeMillis)
                shareOrSaveImage(true)
            }
        }
        ivDownloadPoster.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivDownloadPoster.getLastClickTime() > 200L || ivDownloadPoster is Checkable) {
                ivDownloadPoster.setLastClickTime(currentTimeMillis)
                shareOrSaveImage(false)
            }
        }
    }

    private fun setWebViewContent(content: String) {
        if (TextUtils.isEmpty(content)){
            Toast.makeText(this, "未获取到详情内容", Toast.LENGTH_SHORT).show()
            return
        }
        // Jsoup parsing runs on the IO dispatcher; the load is posted to wvContent because a
        // WebView must be used on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val document = Jsoup.parse(content)
            val tagsImg = document.getElementsByTag("img")
            if (tagsImg != null) {
                for (tag in tagsImg) {
                    // Inline styles are dropped and width 100% with height auto is set, so a 1200
                    // px-wide image is scaled to the WebView width and keeps its aspect ratio.
                    if (tag.hasAttr("style")) {
                        tag.removeAttr("style")
                    }
                    tag.attr("width", "100%").attr("height", "auto")
                }
            }
            val tagsA = document.getElementsByTag("a")
            if (tagsA != null) {
                for (tag in tagsA) {
                    // With href removed, link text stays visible but can no longer be followed
                    // inside the poster.
                    if (tag.hasAttr("href")) {
                        tag.removeAttr("href")
                    }
                }
            }
            val newContent = document.html()
            wvContent.post {
                // Base64 with the "base64" encoding argument keeps characters such as '#', '%' and
                // non-ASCII text from being read as URL syntax by loadData.
                wvContent.loadData(
                    Base64.encodeToString(newContent.toByteArray(), Base64.DEFAULT),
                    "text/html; charset=utf-8",
                    "base64"
                )
            }
        }
    }

    private fun shareOrSaveImage(isShare: Boolean) {
        // Both branches below call hideLoading, so the loading state always ends once the capture
        // finishes.
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            // The view and its WebView are drawn on the main thread; only the JPEG is written on IO.
            var bitmap = withContext(Dispatchers.Main) { BitmapUtil.captureView(viewContent) }
            if (bitmap != null){
                // saveJpeg runs on the IO dispatcher; the path it returns is what shareImage
                // receives.
                val path = BitmapUtil.saveJpeg(this@PosterActivity, bitmap)
                withContext(Dispatchers.Main) {
                    hideLoading()
                    if (isShare) {
                        ShareUtil.shareImage(this@PosterActivity, path)
                    }else{
                        showSuccessTip(viewContent, "已保存至本地")
                    }
                    // The bitmap is recycled only after the JPEG is written and the share or tip
                    // has been started.
                    bitmap.recycle()
                    bitmap = null
                }
            }else{
                withContext(Dispatchers.Main) {
                    hideLoading()
                    showErrorTip(viewContent, if (isShare) "分享失败" else "保存失败")
                }
            }
        }
    }

}
