/*
 * Lets the user save an edited ID photo, fitted onto the chosen background, as standard electronic
 * files, printable layouts and full-size copies. It also shows a preview of the photo and its
 * layout. init reads the photo path, the spec and the background from the intent and finishes at
 * once if any is missing. The save controls are set up only when showSaveVipIfVip finds VIP status
 * or remaining uses, and setting them up also starts the fetch of a shareable image. A save
 * renders every checked output on a worker thread. Back on the UI thread it may decrement the
 * remaining uses, then shows a result dialog whose confirm returns the first saved path to the
 * caller.
 */
package com.dalvania.nauhte.iss.activity.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dalvania.nauhte.iss.App
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BasePaySaveActivity
import com.dalvania.nauhte.iss.dialog.EditSavePreviewDialog
import com.dalvania.nauhte.iss.dialog.ProgressLoadingDialog
import com.dalvania.nauhte.iss.dialog.TypesettingPhoto
import com.dalvania.nauhte.iss.entity.Background
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.entity.ImageConfigModel
import com.dalvania.nauhte.iss.entity.UpdateVipTimesModel
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.BitmapUtil
import com.dalvania.nauhte.iss.util.FileUtils
import com.dalvania.nauhte.iss.util.ShareUtil
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.dalvania.nauhte.iss.util.trackEvent
import com.dalvania.nauhte.iss.util.trackVipEvent
import com.dalvania.nauhte.iss.util.trackPageStart
import com.dalvania.nauhte.iss.util.trackPageEnd
import com.dalvania.nauhte.iss.view.SaveVipView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size
import java.io.File
import java.util.ArrayList
import kotlin.concurrent.thread
import kotlin.math.max
import kotlinx.coroutines.runBlocking
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp

/**
 * 保存电子照和打印照
 */
@SuppressLint("SetTextI18n")
class PhotoSaveActivity : BasePaySaveActivity() {

    /**
     * Source photo path, spec and background, assigned only after init has checked that all three
     * extras are present, so later methods may read them without a check.
     */
    private lateinit var mPath: String
    private lateinit var mIdPhoto: IdPhoto
    private lateinit var mBackground: Background

    /**
     * Local copy of the share image, assigned only by downloadShareImage; showResultDialog checks
     * isInitialized and that the file exists before offering sharing.
     */
    private lateinit var mShareImgPath: String


    /**
     * 超过大小限制的照片先压缩，再复制到保存目录
     */
    private fun compressImages(list: ArrayList<String>) {
        // A zero maxSize is replaced in the spec object itself, so later saves from the same spec
        // keep the replacement value.
        if (mIdPhoto.maxSize == 0L) {
            mIdPhoto.maxSize = 1572864L
        }
        // Runs on the saving thread until every copy is made, so none is still pending when the
        // result dialog shows and its confirm closes the activity.
        runBlocking {
            for (postImgPath in list) {
                var imgFile = postImgPath
                // A file larger than maxSize is first compressed with a size constraint of maxSize
                // times 1024, and the compressed file is what gets copied; smaller files are
                // copied unchanged.
                if (FileUtils.fileSize(imgFile) > mIdPhoto.maxSize) {
                    val compressedImageFile =
                        Compressor.compress(mContext, File(imgFile)) {
                            size(mIdPhoto.maxSize * 1024)
                        }
                    imgFile = compressedImageFile.absolutePath
                }
                // Each copy gets its own new JPEG name in the save directory and is passed to the
                // media scanner so it shows in the gallery.
                val savePath = App.getInstance().getSaveDir() + "/" + BitmapUtil.newJpegFileName()
                FileUtils.copyFile(imgFile, savePath)
                MediaUtils.scanFile(mContext, savePath)
            }
        }
    }

    private fun initSpecsText() {
        // Renders the spec line as title, electronic size in pixels and print size in millimetres,
        // for example "Visa/295x413px/25x35mm".
        findViewById<TextView>(R.id.tvSpecs).text =
            "${mIdPhoto.title}/${mIdPhoto.electronicWidth}x${mIdPhoto.electronicHeight}px/${mIdPhoto.printingWidth}x${mIdPhoto.printingHeight}mm"

        findViewById<TextView>(R.id.tvClothing).text =
            if (intent.getBooleanExtra("has_clothing", false)) "有" else "无"

        findViewById<TextView>(R.id.tvBackground).text = mBackground.colorName

        findViewById<CheckBox>(R.id.cbStandard).setOnCheckedChangeListener { _, _ ->
            trackEvent("save_photo_standard")
        }
        findViewById<CheckBox>(R.id.cbPrint).setOnCheckedChangeListener { _, _ ->
            trackEvent("save_photo_print")
        }
        findViewById<CheckBox>(R.id.cbHd).setOnCheckedChangeListener { _, _ ->
            trackEvent("save_photo_hd")
        }
        // Besides tracking, this checkbox shows or hides the color swatch row; the layout stays in
        // place while hidden.
        findViewById<CheckBox>(R.id.cbBackground).setOnCheckedChangeListener { _, isChecked ->
            trackEvent("save_photo_color")
            findViewById<ConstraintLayout>(R.id.clColor).isInvisible = !isChecked
        }
    }

    private fun loadPreviewImage() {
        // Loads the photo as a bitmap, then gives the same bitmap to the large preview and to the
        // layout preview, which also receives the spec and background colors.
        Glide.with(mContext)
            .asBitmap()
            .load(mPath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    findViewById<ImageView>(R.id.ivIdPhoto).setImageBitmap(resource)

                    findViewById<TypesettingPhoto>(R.id.typesettingPhoto).apply {
                        setBitmapAndColor(
                            resource, mIdPhoto, mBackground.colors
                        )
                    }

                    // Several colors are drawn as a top-to-bottom gradient behind the preview; a
                    // single color is a solid fill.
                    if (mBackground.colors.size > 1) {
                        findViewById<View>(R.id.vBackground).background = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            mBackground.colors
                        )
                    } else {
                        findViewById<View>(R.id.vBackground).setBackgroundColor(mBackground.colors[0])
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * The share image config is fetched with the channel string; only a 200 code leads to a
     * download, and any other result leaves the share image unset.
     */
    private fun requestImageConfig() {
        RxHttp.postForm("/api/vip/queryImageConfig")
            .apply {
                add("channel", getString(R.string.channel))
                add("key", "YOUR_API_KEY")
            }
            .asClass(ImageConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe {
                if (it.code == 200) {
                    downloadShareImage(it.obj.url)
                }
            }
    }

    private fun downloadShareImage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        // Cuts the URL just after ".png" and keeps what follows the first slash as the file name;
        // for example "pictures/a.png?v=2" gives "pictures/a.png", then "a.png".
        val indexPng = url.indexOf(".png") + 4
        val formatUrl = url.substring(0, indexPng)

        val indexPictures = formatUrl.indexOf("/")
        val fileName = formatUrl.substring(indexPictures + 1)

        mShareImgPath = App.getInstance().getSaveDir() + "/" + fileName
        // An existing file at that path is reused without a download, but mShareImgPath is still
        // assigned so the result dialog can offer it.
        if (File(mShareImgPath).exists()) {
            return
        }

        RxHttp.get(url).asDownload(mShareImgPath)
            .subscribe {
                MediaUtils.scanFile(mContext, mShareImgPath)
            }
    }

    /**
     * The progress dialog is closed first; times keeps its default of -1 when no use was deducted,
     * so the text carries no remaining count.
     */
    private fun showResultDialog(dialog: Dialog, savePath: String, times: Int = -1) {
        dialog.dismiss()

        val resultDialog = Dialog(mContext, R.style.LoadingDialog)
        // The share layout is used only when the share image has actually been downloaded by now;
        // otherwise the layout without a share button is shown.
        if (::mShareImgPath.isInitialized && File(mShareImgPath).exists()) {
            resultDialog.setContentView(R.layout.dialog_result)
            Glide.with(mContext).load(mShareImgPath).into(resultDialog.findViewById<ImageView>(R.id.ivShare))
            val shareView = resultDialog.findViewById<View>(R.id.tvShare)
            shareView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The click counts only if at least 200 ms have passed since the last accepted
                // click on this view, or if the view is Checkable; this blocks double taps.
                if (currentTimeMillis - getLastClickTime(shareView) > 200L || shareView is Checkable) {
                    setLastClickTime(shareView, currentTimeMillis)
                    trackVipEvent("A00049", "A00050")
                    ShareUtil.shareImage(mContext, mShareImgPath)
                }
            }
        } else {
            resultDialog.setContentView(R.layout.dialog_result_without_share)
        }
        resultDialog.findViewById<TextView>(R.id.tvRemain).text =
            if (times < 0) "证件照保存成功" else "证件照保存成功，剩余${times}次"

        val confirmView = resultDialog.findViewById<QMUIAlphaTextView>(R.id.tvConfirm)
        confirmView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(confirmView) > 200L || confirmView is Checkable) {
                setLastClickTime(confirmView, currentTimeMillis)
                resultDialog.dismiss()

                trackVipEvent("A00051", "A00052")
                returnResult(savePath)
            }
        }
        // The dialog cannot be dismissed by touch or back, so the confirm button is the only way
        // out, and it returns the result.
        resultDialog.setCanceledOnTouchOutside(false)
        resultDialog.setCancelable(false)
        resultDialog.show()
    }

    /**
     * The saved path goes back under the same "params_path" key the caller used to pass the source
     * photo.
     */
    private fun returnResult(path: String) {
        val data = Intent().apply {
            putExtra("params_path", path)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun updateVipTimes(dialog: Dialog, savePath: String) {
        // The new count is worked out locally before the request and is never below zero; for
        // example 1 remaining gives 0, and 0 also gives 0.
        val times = max(0, UserManager.getInstance().getVipTimes() - 1)
        RxHttp.postForm("/api/vip/updateVipTimes")
            .apply {
                add("key", "YOUR_API_KEY")
                add("userId", UserManager.getInstance().getUserId())
            }
            .asClass(UpdateVipTimesModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // The stored user is updated only when the server reports success; the result
                // dialog still shows the computed count on success, on refusal and on a network
                // error, so saving never waits on this call.
                if (it.obj) {
                    UserManager.getInstance().getCurUser().apply {
                        vipTimes = times.toString()
                        UserManager.getInstance().saveUser(this, false)
                    }
                }
                showResultDialog(dialog, savePath, times)
            }, {
                showResultDialog(dialog, savePath, times)
            })
    }

    /**
     * Shows the save section and wires its button. Each call also starts the share image request,
     * so the image is usually ready by the time a save ends.
     */
    override fun setupSaveVipLayout() {
        super.setupSaveVipLayout()
        findViewById<ConstraintLayout>(R.id.clSave).isVisible = true

        val saveView = findViewById<ConstraintLayout>(R.id.clBtnSave)
        saveView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(saveView) > 200L || saveView is Checkable) {
                setLastClickTime(saveView, currentTimeMillis)
                trackEvent("save_photo_save")
                onSaveVipClick()
            }
        }
        requestImageConfig()
    }

    override fun onSaveVipClick() {
        // At least one of the standard, print and HD outputs must be checked; the
        // background-colors option only adds variants to those.
        if (!findViewById<CheckBox>(R.id.cbStandard).isChecked
            && !findViewById<CheckBox>(R.id.cbPrint).isChecked
            && !findViewById<CheckBox>(R.id.cbHd).isChecked
        ) {
            showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "至少选中一项")
            return
        }

        val dialog = ProgressLoadingDialog(mContext, "正在保存中...")
        dialog.show()

        thread {
            // The rotated source bitmap is loaded once and reused for every output below, so all
            // variants come from the same pixels.
            val bitmap = BitmapUtil.loadRotatedBitmap(mPath)
            val bitmapBase = BitmapUtil.fillBackground(
                bitmap,
                mBackground.colors,
                mIdPhoto.electronicWidth,
                mIdPhoto.electronicHeight
            )

            // The photo on the chosen background is saved to the photo directory; this path is
            // what the caller gets back, whichever options were checked.
            val firstEditPath = BitmapUtil.saveJpegTo(mContext, bitmapBase, App.getInstance().getPhotoDir())

            //其它颜色的背景电子照
            val colors = Background.loadBase().apply {
                remove(mBackground)
            }

            if (findViewById<CheckBox>(R.id.cbStandard).isChecked) {
                // Standard files are first written to the temp directory with the spec DPI, then
                // compressImages copies them into the save directory, compressing any that exceed
                // the size limit.
                val standardPath = BitmapUtil.saveJpegWithDpiTo(bitmapBase, mIdPhoto.dpi, App.getInstance().getTempDir())
                val postImgPaths = arrayListOf(standardPath)

                if (findViewById<CheckBox>(R.id.cbBackground).isChecked) {
                    colors.forEach {
                        val path = BitmapUtil.saveJpegWithDpiTo(
                            BitmapUtil.fillBackground(
                                bitmap,
                                it.colors,
                                mIdPhoto.electronicWidth,
                                mIdPhoto.electronicHeight
                            ), mIdPhoto.dpi, App.getInstance().getTempDir()
                        )
                        postImgPaths.add(path)
                    }
                }

                compressImages(postImgPaths)
            }

            if (findViewById<CheckBox>(R.id.cbPrint).isChecked) {
                // Print layouts are produced for the chosen background and, when checked, for each
                // other base color.
                BitmapUtil.typesettingPhotos(bitmap, mIdPhoto, mBackground.colors)

                if (findViewById<CheckBox>(R.id.cbBackground).isChecked) {
                    colors.forEach {
                        BitmapUtil.typesettingPhotos(bitmap, mIdPhoto, it.colors)
                    }
                }
            }

            if (findViewById<CheckBox>(R.id.cbHd).isChecked) {
                // The HD output keeps the source bitmap's own width and height rather than the
                // spec's electronic size.
                val hdBitmap =
                    BitmapUtil.fillBackground(
                        bitmap,
                        mBackground.colors,
                        bitmap.width,
                        bitmap.height
                    )
                BitmapUtil.saveJpegWithDpi(hdBitmap, mIdPhoto.dpi)

                if (findViewById<CheckBox>(R.id.cbBackground).isChecked) {
                    colors.forEach {
                        BitmapUtil.saveJpegWithDpi(
                            BitmapUtil.fillBackground(
                                bitmap,
                                it.colors,
                                bitmap.width,
                                bitmap.height
                            ), mIdPhoto.dpi
                        )
                    }
                }
            }

            // The remaining-uses check runs on the UI thread after all files are written. With
            // uses left, one is deducted before the dialog shows; otherwise the dialog shows
            // without a count.
            runOnUiThread {
                if (UserManager.getInstance().getVipTimes() > 0) {
                    updateVipTimes(dialog, firstEditPath)
                } else {
                    showResultDialog(dialog, firstEditPath)
                }
            }
        }
    }

    /**
     * Returns true and sets up the save controls when the user is VIP or has remaining uses; VIP
     * hides the count, and uses alone show it. With toSave, a save starts at once. False leaves
     * the controls unset.
     */
    override fun showSaveVipIfVip(toSave: Boolean): Boolean {
        if (UserManager.getInstance().isVip()) {
            findViewById<TextView>(R.id.tvNum).isVisible = false
            setupSaveVipLayout()

            if (toSave) {
                onSaveVipClick()
            }
            return true
        } else {
            if (UserManager.getInstance().getVipTimes() > 0) {
                findViewById<TextView>(R.id.tvNum).apply {
                    text = "剩余${UserManager.getInstance().getVipTimes()}次"
                    isVisible = true
                }
                setupSaveVipLayout()

                if (toSave) {
                    onSaveVipClick()
                }
                return true
            }
        }
        return false
    }

    override fun init() {
        super.init()

        val path = intent.getStringExtra("params_path")
        val idPhoto = getExtraModel<IdPhoto>(intent, "params_model")
        val background = getExtraModel<Background>(intent, "background")

        // The activity needs an existing photo file plus both models; any missing one ends it
        // before the lateinit fields are touched.
        if (path.isNullOrEmpty()
            || !File(path).exists()
            || idPhoto == null || background == null
        ) {
            finish()
            return
        }

        mPath = path
        mIdPhoto = idPhoto
        mBackground = background

        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("保存电子照")
            val backButton = addLeftBackImageButton()
            backButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(backButton) > 200L || backButton is Checkable) {
                    setLastClickTime(backButton, currentTimeMillis)
                    doOnBackPressed()
                }
            }
        }

        findViewById<TypesettingPhoto>(R.id.typesettingPhoto).apply {
            hideLine(true)
            // The preview load is posted to the view's queue, so it starts after this init pass
            // instead of inside it.
            post {
                loadPreviewImage()
            }
        }

        initSpecsText()

        val idPhotoView = findViewById<ConstraintLayout>(R.id.clIdPhoto)
        idPhotoView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(idPhotoView) > 200L || idPhotoView is Checkable) {
                setLastClickTime(idPhotoView, currentTimeMillis)
                // The photo tap opens the preview with path and colors only, while the layout tap
                // also passes the spec, so the same dialog can show the layout form.
                EditSavePreviewDialog(mContext, mPath, mBackground.colors).show()
            }
        }

        val typesettingView = findViewById<LinearLayout>(R.id.llTypesettingPhoto)
        typesettingView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(typesettingView) > 200L || typesettingView is Checkable) {
                setLastClickTime(typesettingView, currentTimeMillis)
                EditSavePreviewDialog(
                    mContext,
                    mPath,
                    mBackground.colors,
                    mIdPhoto
                ).show()
            }
        }

        bindSaveVipViews(
            findViewById<SaveVipView>(R.id.saveVipInfo),
            findViewById<SaveVipView>(R.id.saveVipPay)
        )

        // Users with neither VIP status nor remaining uses get the purchase views set up from
        // position 0 instead of the save button.
        if (!showSaveVipIfVip(false)) {
            initVipViews(0)
        }
    }

    override fun getLayoutId() = R.layout.activity_photo_save

    override fun onPause() {
        super.onPause()
        trackPageEnd("保存电子照页")
    }

    override fun onResume() {
        super.onResume()
        trackPageStart("保存电子照页")
    }

    /**
     * Event codes come from the plan position; for example, position 0 gives A00009 and A00010,
     * and position 1 gives A00011 and A00012.
     */
    override fun onVipCheck(model: VipGoodsModel, position: Int) {
        trackVipEvent(
            String.format("A%05d", 9 + position * 2),
            String.format("A%05d", 10 + position * 2)
        )
        super.onVipCheck(model, position)
    }

    override fun onVipListLoaded() {
        // The three label pairs are passed alongside the loaded goods list, along with the flag
        // true.
        findViewById<SaveVipView>(R.id.saveVipInfo).setVipData(
            vipGoodsList, arrayOf(
                "月度会员" to "",
                "年度会员" to "",
                "永久会员" to "",
            ), true
        )
    }

    companion object {
        /**
         * The extra keys here are the ones init and initSpecsText read back, so a key changed in
         * one place must be changed in both.
         */
        fun createIntent(context: Context, path: String, model: IdPhoto, background: Background, hasClothing: Boolean) =
            Intent(context, PhotoSaveActivity::class.java).apply {
                putExtra("params_path", path)
                putExtra("params_model", model)
                putExtra("background", background)
                putExtra("has_clothing", hasClothing)
            }
    }
}
