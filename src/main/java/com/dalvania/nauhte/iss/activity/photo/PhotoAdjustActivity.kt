/*
 * Shows a picked image inside a frame whose margins give it the ID photo's pixel aspect ratio,
 * attaches an ImageTouchListener to that image, and then captures the frame for upload. init reads
 * the IdPhoto and path extras and finishes at once if either is missing or the path is empty;
 * otherwise it fills the size labels and defers layout until ivImage has been measured. submit is
 * wired to the next button through SureClickListener. It saves the captured view as a PNG on an IO
 * coroutine and uploads it. It then saves the returned foreground as another PNG on a background
 * thread and opens PhotoEditActivity with that file.
 */
package com.dalvania.nauhte.iss.activity.photo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.dalvania.nauhte.iss.App
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.api.ImageUploader
import com.dalvania.nauhte.iss.api.UploadCallback
import com.dalvania.nauhte.iss.baidu.entity.BaiduApiModel
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.dialog.MakingDialog
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.util.BitmapUtil
import com.dalvania.nauhte.iss.view.ImageTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIVerticalTextView

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.startActivity

/**
 * 图片调整页面
 */
@SuppressLint("SetTextI18n")
class PhotoAdjustActivity : BaseActivity() {

    companion object {
        /**
         * Both extras are needed: without a parcelable IdPhoto under params_model and a non-empty
         * params_path, init finishes the activity at once.
         */
        fun start(context: Context, model: IdPhoto, path: String) {
            context.startActivity<PhotoAdjustActivity>("params_model" to model, "params_path" to path)
        }
    }

    /**
     * Assigned in init before initCropInfo runs and before the next button's listener is set,
     * which is where adjustImageLayout and submit read it.
     */
    private lateinit var idPhoto: IdPhoto
    private lateinit var path: String

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_adjust
    }

    override fun init() {
        intent.getParcelableExtra<IdPhoto>("params_model")?.let {
            intent.getStringExtra("params_path")?.let { p ->
                if (p.isNotEmpty()) {
                    idPhoto = it
                    path = p
                    val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
                    topBar.setTitle("图片调整")
                    topBar.addLeftBackImageButton()
                        .also { button ->
                            button.setOnClickListener(FinishClickListener(button, 200, this))
                        }
                    initCropInfo()
                    val qibNext = findViewById<QMUIAlphaImageButton>(R.id.qibNext)
                    qibNext.setOnClickListener(SureClickListener(qibNext, 200, this))
                    // Returning skips the finish() below, which is reached only when an extra is
                    // missing or the path is empty.
                    return
                }
            }
        }
        finish()
    }

    /**
     * 初始化裁剪信息（像素、物理尺寸等）
     */
    private fun initCropInfo() {
        findViewById<TextView>(R.id.tvCropW1).text = "${idPhoto.electronicWidth}px"
        findViewById<TextView>(R.id.tvCropW2).text = "${idPhoto.printingWidth}mm"
        findViewById<QMUIVerticalTextView>(R.id.tvCropH1).text = "${idPhoto.electronicHeight}px"
        findViewById<QMUIVerticalTextView>(R.id.tvCropH2).text = "${idPhoto.printingHeight}mm"
        // Posting waits until ivImage has been laid out, so adjustImageLayout works with measured
        // width and height instead of zero.
        findViewById<ImageView>(R.id.ivImage).post {
            adjustImageLayout()
        }
    }

    /**
     * 调整图片容器布局，使其宽高比与证件照一致，然后加载图片
     */
    private fun adjustImageLayout() {
        val ivImage = findViewById<ImageView>(R.id.ivImage)
        val layoutParams = ivImage.layoutParams as ViewGroup.MarginLayoutParams
        // For example, 300 by 400 px gives a ratio of 0.75.
        val photoRatio = idPhoto.electronicWidth.toFloat() / idPhoto.electronicHeight

        // A photo relatively wider than the view keeps the full width and gets equal top and
        // bottom margins; otherwise it keeps the full height and gets equal side margins.
        if (photoRatio > ivImage.width.toFloat() / ivImage.height) {
            // The old top and bottom margins are added back because the measured height excludes
            // them. Example: a view of 600x1000 with no margins and a ratio of 0.8 gives (1000 -
            // 750) / 2 = 125, which leaves a 600x750 box.
            val margin = ((ivImage.height - ivImage.width / photoRatio + layoutParams.topMargin
                    + layoutParams.bottomMargin) / 2f).toInt()
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, margin)
        } else {
            // Example: a view of 800x600 with no margins and a ratio of 0.75 gives (800 - 450) / 2
            // = 175 per side, which leaves a 450x600 box.
            val margin = ((ivImage.width - photoRatio * ivImage.height + layoutParams.leftMargin
                    + layoutParams.rightMargin) / 2f).toInt()
            layoutParams.setMargins(margin, layoutParams.topMargin, margin, layoutParams.bottomMargin)
        }
        // Reassigning the params makes the view lay itself out again with the new margins.
        ivImage.layoutParams = layoutParams

        // Created before loading so that tile() can be called on it once the bitmap has been set.
        val touchListener = ImageTouchListener(ivImage)
        Glide.with(mContext)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ivImage.setImageBitmap(resource)
                    touchListener.tile()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Do nothing.
                }
            })
    }

    /**
     * 截取调整后的图片并上传处理，成功后进入编辑页面
     */
    fun submit() {
        // The dialog stays visible through capture, upload and the second save, and is dismissed
        // only in the upload callbacks.
        val dialog = MakingDialog(mContext)
        dialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            // Capture and save run on the IO dispatcher, and the returned file path is what gets
            // uploaded.
            val newPath = BitmapUtil.savePngTo(
                mContext,
                BitmapUtil.captureView(findViewById<ImageView>(R.id.ivImage)),
                App.getInstance().getImgPath()
            )
            // The upload is started from the main thread, and each callback still posts its UI
            // work through runOnUiThread.
            withContext(Dispatchers.Main) {
                ImageUploader.upload(newPath, object : UploadCallback<BaiduApiModel> {
                    override fun onError(msg: String) {
                        runOnUiThread {
                            dialog.dismiss()
                            showErrorTip(msg)
                        }
                    }

                    override fun onSuccess(result: BaiduApiModel) {
                        // Decoding the base64 foreground and writing the PNG run on a plain
                        // thread, away from the UI thread.
                        thread {
                            val resultPath = BitmapUtil.savePngTo(
                                mContext,
                                BitmapUtil.decodeBase64(result.foreground),
                                App.getInstance().getImgPath()
                            )
                            runOnUiThread {
                                dialog.dismiss()
                                PhotoEditActivity.start(mContext, idPhoto, resultPath)
                                // Finishing removes this page, so going back from the edit page
                                // does not return here.
                                finish()
                            }
                        }
                    }
                })
            }
        }
    }
}
