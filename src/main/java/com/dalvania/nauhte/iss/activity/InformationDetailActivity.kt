/*
 * Shows the detail of one record fetched by id, renders its HTML in a WebView behind a VIP
 * overlay, and downloads its attachments. init checks the id, then fetchDetail fills the header
 * views and hands the HTML to loadContent, which cleans it on the IO dispatcher and loads it on
 * the main thread. Attachment dialog callbacks save the chosen lists and index in fields, set
 * pendingAction and call showVideoAd. The download itself starts from onViewReady when
 * pendingAction matches, and each file then chains to the next through downloadFile and
 * downloadNext.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Checkable
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dalvania.nauhte.iss.App
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.dialog.AttachmentDialog
import com.dalvania.nauhte.iss.entity.InformationDetailDataModel
import com.dalvania.nauhte.iss.entity.InformationDetailModel
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.doris.media.picker.utils.permission.PermissionHelper
import org.jsoup.Jsoup
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import kotlinx.android.synthetic.main.activity_information_detail.*
import kotlinx.android.synthetic.main.dialog_download_file.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxHttp

class InformationDetailActivity : AdActivity() {
    /**
     * Stays null until a fetch returns code 200 with a non-null object, and the attachment paths
     * check for that.
     */
    private var detailData: InformationDetailDataModel? = null
    private var attachmentDialog: AttachmentDialog? = null
    private var fileNames: MutableList<String>? = null
    private var ossPaths: MutableList<String>? = null
    private var downloadDialog: Dialog? = null
    /**
     * Index into ossPaths/fileNames of the file being downloaded; reset to 0 once a download run
     * finishes.
     */
    private var currentIndex = 0
    private var downloadAll = false
    private val requestCode = 0b1100101
    /**
     * Progress already earned by finished files in download-all mode, growing by 100 per file.
     */
    private var progressOffset = 0
    private lateinit var mScaleAnim: Animation
    /**
     * -1 means nothing is pending. It equals requestCode only between an attachment choice and the
     * next onViewReady pass, which clears it.
     */
    private var pendingAction = -0b1
    private var recordId: String = ""

    companion object {
        /**
         * A logged-out user is sent to the login screen instead, so init can assume a session; the
         * id travels as "params_id".
         */
        fun start(context: Context, id: String) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<InformationDetailActivity>("params_id" to id)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 让 WebView 绘制完整文档而不只是可见部分
        WebView.enableSlowWholeDocumentDraw()
        // enableSlowWholeDocumentDraw only works before any WebView exists, so it comes ahead of
        // super.onCreate, where the base class may inflate the layout.
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_information_detail

    override fun onViewReady() {
        topBar.post {
            // Runs the deferred download once, then resets pendingAction so later passes don't
            // start it again.
            if (pendingAction == requestCode) {
                pendingAction = -0b1
                if (detailData == null) {
                    showTip(ivAttachment, "附件获取失败")
                    return@post
                }

                // All three values are needed: the name string for the dialog text and both lists
                // for indexing.
                if (TextUtils.isEmpty(detailData!!.childTextFileName) || ossPaths == null || fileNames == null) {
                    showTip(ivAttachment, "附件获取失败")
                    return@post
                }
                showDownloadPrompt(
                    detailData!!.childTextFileName!!, ossPaths!!, fileNames!!, downloadAll
                )
            }
            refreshUi()
        }
    }

    override fun refreshUi() {
        super.refreshUi()
        refreshVipOverlay()
    }

    override fun init() {
        recordId = intent.getStringExtra("params_id") ?: ""
        // An empty id, or one that is zero or negative, closes the screen before any request is
        // made.
        if (TextUtils.isEmpty(recordId) || recordId.toLong() <= 0) {
            Toast.makeText(this, "未找到该条数据详情", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        topBar.setTitle("详情信息")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // For VIP users the overlay is removed up front; non-VIP overlay state is set later by
        // loadContent.
        if (UserManager.getInstance().isVip()) {
            ivOpenVip.isGone = UserManager.getInstance().isVip()
            refreshVipOverlay()
        }
        fetchDetail()
        bindClickListeners()
        mScaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale_btn)
    }

    private fun fetchDetail() {
        showLoading("正在加载...")
        // Posts userId and recordId; RxLife.toMain delivers the result on the main thread and ties
        // the subscription to this activity's lifecycle.
        RxHttp.postForm("api/getRadarDataById")
            .add("userId", UserManager.getInstance().userId)
            .add("radarId", recordId)
            .asClass(InformationDetailModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ model ->
                if (model.code == 200 && model.`object` != null) {
                    detailData = model.`object` ?: InformationDetailDataModel()
                    tvInfoTitle.text = detailData!!.title ?: ""
                    tvInfoTag.text = detailData!!.provinceName ?: ""
                    tvInfoTime.text = detailData!!.time ?: ""
                    // The attachment icon shows only when the record names at least one child
                    // file.
                    ivAttachment.isGone = TextUtils.isEmpty(detailData!!.childTextFileName)
                    loadContent(detailData!!.childText ?: "")
                }
                hideLoading()
            }, { error ->
                hideLoading()
                refreshVipOverlay()
                showTip(topBar, "未获取到详情信息")
            })
    }

    private fun bindClickListeners() {
        ivOpenVip.setOnFastClickListener {
            showVideoAd()
        }
        tvOpenVipUnlock.setOnFastClickListener {
            showVideoAd()
        }
        ivAttachment.setOnFastClickListener {
            if (detailData == null || TextUtils.isEmpty(detailData!!.childTextFileName)) {
                showTip(ivAttachment, "未获取到附件")
                return@setOnFastClickListener
            }

            // The dialog gets the raw name and path strings. Its callbacks only record the choice
            // and request an ad, and the download waits for onViewReady.
            attachmentDialog = AttachmentDialog(
                mContext,
                detailData!!.childTextFileName!!,
                detailData!!.ossFilePath ?: "",
                object : AttachmentDialog.IClickListener {
                    override fun doAllDownload(
                        listOssPath: MutableList<String>,
                        listFileName: MutableList<String>
                    ) {
                        pendingAction = requestCode
                        // Download-all always starts from the first file, while single download
                        // starts at the chosen position.
                        currentIndex = 0
                        ossPaths = listOssPath
                        fileNames = listFileName
                        downloadAll = true
                        showVideoAd()
                    }

                    override fun doSingleDownload(
                        listOssPath: MutableList<String>,
                        listFileName: MutableList<String>,
                        position: Int
                    ) {
                        pendingAction = requestCode
                        currentIndex = position
                        ossPaths = listOssPath
                        fileNames = listFileName
                        downloadAll = false
                        showVideoAd()
                    }
                })
            attachmentDialog!!.show()
        }
        ivShare.setOnFastClickListener {
            // An empty model is passed when detail hasn't loaded yet, so the poster screen never
            // gets null.
            PosterActivity.start(mContext, detailData ?: InformationDetailDataModel())
        }
        ivPhotoTools.setOnFastClickListener {
            ManualServiceActivity.start(mContext)
        }
    }

    private fun loadContent(childText: String) {
        // Empty HTML still clears the overlay, so nothing is left locked over a blank page.
        if (TextUtils.isEmpty(childText)) {
            refreshVipOverlay()
            Toast.makeText(this, "未获取到详情内容", Toast.LENGTH_SHORT).show()
            return
        }

        var realChildText = childText
        // Any content containing "iframe" is replaced wholesale by a placeholder pointing to the
        // attachment.
        if (childText.contains("iframe")) {
            realChildText = "<div>具体公告内容请查看附件</div>"
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val doc = Jsoup.parse(realChildText)
            val images = doc.getElementsByTag("img")
            if (images != null) {
                // Inline styles are dropped and width 100%, height auto are set so images scale to
                // the WebView width.
                for (img in images) {
                    if (img.hasAttr("style")) {
                        img.removeAttr("style")
                    }
                    img.attr("width", "100%").attr("height", "auto")
                }
            }
            val aElements = doc.getElementsByTag("a")
            if (aElements != null) {
                for (a in aElements) {
                    // Links lose their href, which leaves them inert inside the WebView.
                    if (a.hasAttr("href")) {
                        a.removeAttr("href")
                    }
                }
            }
            val htmlContent = doc.html()
            // WebView calls must run on the main thread, so the load is posted from the IO
            // coroutine. The HTML is sent as base64 with a UTF-8 charset.
            topBar.post {
                wvInformation!!.loadData(
                    Base64.encodeToString(htmlContent.toByteArray(), Base64.DEFAULT),
                    "text/html; charset=utf-8", "base64"
                )
            }
            withContext(Dispatchers.Main) {
                if (UserManager.getInstance().isVip()) {
                    refreshVipOverlay()
                } else {
                    wvInformation!!.setOnLongClickListener { true }
                    wvInformation!!.isLongClickable = false
                    // For non-VIP users, ACTION_MOVE events are consumed so the page can't scroll
                    // past the blurred part, while taps still pass through.
                    wvInformation!!.setOnTouchListener { view, motionEvent -> motionEvent.action == MotionEvent.ACTION_MOVE }
                    ivOpenVip.isVisible = true
                    // 判断是否包含iframe标签
                    if (childText.contains("iframe")) {
                        blurView.isGone = true
                        tvOpenVipUnlock.apply {
                            clearAnimation()
                            isGone = true
                        }
                    } else {
                        blurView.isVisible = true
                        tvOpenVipUnlock.apply {
                            clearAnimation()
                            isVisible = true
                            startAnimation(mScaleAnim)
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores normal WebView interaction and hides every overlay element. It is used for VIP
     * users and as the fallback after load or fetch failures.
     */
    private fun refreshVipOverlay() {
        wvInformation!!.setOnLongClickListener { false }
        wvInformation!!.isLongClickable = true
        // Touches now return whatever the activity's own onTouchEvent returns, rather than always
        // consuming moves.
        wvInformation!!.setOnTouchListener { view, motionEvent -> super.onTouchEvent(motionEvent) }
        blurView.isGone = true
        tvOpenVipUnlock.apply {
            clearAnimation()
            isGone = true
        }
        ivOpenVip.isGone = true
    }

    private fun showDownloadPrompt(
        childFileName: String,
        ossPathList: MutableList<String>,
        fileNameList: MutableList<String>,
        all: Boolean
    ) {
        // The dialog and download start only inside onGranted, after storage permission is given.
        PermissionHelper.request(
            this, "用于下载附件文件至本地。",
            object : PermissionHelper.Callback {
                @SuppressLint("SetTextI18n")
                override fun onGranted() {
                    progressOffset = 0
                    downloadDialog = Dialog(mContext, R.style.WrapContentDialog)
                    downloadDialog?.setCancelable(false)
                    downloadDialog?.setCanceledOnTouchOutside(false)
                    downloadDialog?.setContentView(R.layout.dialog_download_file)
                    downloadDialog?.progressAttachment?.setType(2)
                    downloadDialog?.show()
                    downloadDialog?.tvOk?.isGone = true
                    // The bar holds 100 units per file. For example, three files in all mode give
                    // a maximum of 300, and a single file gives 100.
                    downloadDialog?.progressAttachment?.setMaxValue(if (all) ossPathList.size * 100 else 100)
                    val messageString =
                        if (all) childFileName.replace(";", "\n") else fileNameList.get(currentIndex)
                    downloadDialog?.tvDownloadMsg?.text = "文件下载路径：文件管理/Download/${mContext.getText(R.string.app_name)}\n\n$messageString"
                    downloadFile(
                        ossPathList.get(currentIndex),
                        fileNameList.get(currentIndex),
                        ossPathList,
                        fileNameList,
                        all
                    )
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    private fun downloadFile(
        ossPath: String,
        fileName: String,
        ossPathList: MutableList<String>,
        fileNameList: MutableList<String>,
        all: Boolean
    ) {
        // fileName comes from the attachment list, so the resolved path is checked to stay inside
        // the download directory before anything is written.
        val path = "${App.getInstance().downloadDir}/$fileName"
        if (!isInsideDir(File("${App.getInstance().downloadDir}"), File(path))) {
            downloadDialog?.dismiss()
            Toast.makeText(this, "下载失败：$fileName", Toast.LENGTH_SHORT).show()
            return
        }
        // A file already present is not fetched again; the chain goes on with the next one.
        if (File(path).exists()) {
            downloadNext(ossPathList, fileNameList, all)
            return
        }
        val progressConsumer: Consumer<Progress> = Consumer { progress ->
            val current = if (all) progressOffset + progress.progress else progress.progress
            downloadDialog?.progressAttachment?.progress = current
        }
        RxHttp.get(ossPath)
            .asDownload(path, AndroidSchedulers.mainThread(), progressConsumer)
            .subscribe({
                downloadNext(ossPathList, fileNameList, all)
            }, { error ->
                downloadDialog?.dismiss()
                Toast.makeText(this, "下载失败：${error.message}", Toast.LENGTH_SHORT).show()
            })
    }

    private fun downloadNext(ossPathList: MutableList<String>, fileNameList: MutableList<String>, all: Boolean) {
        // Chains the next file only after the current one is done, so downloads run one at a time
        // in list order.
        if (currentIndex < ossPathList.size - 1 && all) {
            progressOffset += 100
            currentIndex += 1
            downloadFile(
                ossPathList.get(currentIndex),
                fileNameList.get(currentIndex),
                ossPathList, fileNameList, true
            )
        } else {
            showDownloadFinished(all)
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // Canonical paths resolve "..", and the trailing separator stops a sibling such as /dl-x
        // from matching the base /dl.
        val basePath = dir.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    private fun showDownloadFinished(all: Boolean) {
        // Resetting currentIndex lets the next run, single or all, begin cleanly.
        currentIndex = 0
        // The bar is forced to its maximum, since skipped existing files never advanced it.
        downloadDialog?.progressAttachment?.progress = downloadDialog?.progressAttachment?.maxValue ?: 100
        downloadDialog?.tvDownloadTitle?.text = "下载完成"
        downloadDialog?.tvOk?.isVisible = true
        downloadDialog?.tvOk?.setOnFastClickListener {
            downloadDialog?.dismiss()
            // After download-all, the attachment chooser is closed as well. After a single
            // download it stays open for more picks.
            if (all) {
                attachmentDialog?.dismiss()
            }
        }
    }
}

// 200 毫秒内的重复点击只响应一次（Checkable 视图除外）
private inline fun <T : View> T.setOnFastClickListener(crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks less than 200 ms after the stored last click are dropped. With a last click at
        // 1000 ms, a click at 1150 is ignored and one at 1250 is handled. Checkable views pass
        // every time.
        if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}
