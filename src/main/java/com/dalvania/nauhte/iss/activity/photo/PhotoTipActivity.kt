/*
 * Shows the requirements for one IdPhoto passed in the launch intent (pixel size, print size, dpi
 * and allowed file-size range) and lets the user change that range in a bottom dialog, either by
 * picking a preset or by typing bounds. init reads the model first, then fills views through
 * findViewCached, which remembers each lookup in viewCache, and wires buttons through
 * onQuickClickListener. The album button shows TipPickerImgDialog and then a media picker; a
 * picked image opens PhotoAdjustActivity and closes this screen. The camera button asks for
 * permissions, starts a camera intent, and closes this screen when that returns RESULT_OK.
 */
package com.dalvania.nauhte.iss.activity.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.guide.GuidePhotoActivity
import com.dalvania.nauhte.iss.adapter.BannerImageAdapter
import com.dalvania.nauhte.iss.adapter.SizeUpdateAdapter
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.dialog.TipPickerImgDialog
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.util.click.ClickGuard
import com.dalvania.nauhte.iss.util.PhotoUtils
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.permission.PermissionHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import org.jetbrains.anko.startActivity

/**
 * Lets the views take text built from string templates, such as the pixel and size labels, without
 * the lint warning.
 */
@SuppressLint("SetTextI18n")
class PhotoTipActivity : BaseActivity() {
    companion object {
        /**
         * One shared launcher, so callers start this screen with starter.start(context, model).
         */
        val starter = PhotoTipLauncher()
    }

    class PhotoTipLauncher {
        /**
         * The model goes under "params_model", the same key init reads back, so both places must
         * change together.
         */
        fun start(context: Context, model: IdPhoto) {
            context.startActivity<PhotoTipActivity>("params_model" to model)
        }
    }

    /**
     * Filled in init from the intent; the size dialog later changes its minSize and maxSize in
     * place.
     */
    private lateinit var photo: IdPhoto
    /**
     * Built on the first showSizeDialog call and checked there with isInitialized.
     */
    private lateinit var sizeUpdateDialog: Dialog

    override fun getLayoutId(): Int = R.layout.activity_photo_tip

    /* 初始尺寸更新Dialog */
    private fun initSizeDialog() {
        // Each preset item is a pair, with first used as the minimum and second as the maximum.
        val adapter = SizeUpdateAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            // The dialog closes before the chosen range is written and the label is refreshed.
            sizeUpdateDialog.dismiss()
            val model = adapter.getItem(position)
            photo.minSize = model.first
            photo.maxSize = model.second
            updateSizeText()
        }
        // These lookups need the content view already set, which showSizeDialog does before it
        // calls initSizeDialog.
        sizeUpdateDialog.findViewById<RecyclerView>(R.id.recyclerSize).layoutManager =
            LinearLayoutManager(mContext)
        sizeUpdateDialog.findViewById<RecyclerView>(R.id.recyclerSize).adapter = adapter
        sizeUpdateDialog.findViewById<QMUIAlphaImageButton>(R.id.qibSure).onQuickClickListener {
            val min = PhotoUtils.parseLongOrDefault(sizeUpdateDialog.findViewById<EditText>(R.id.etSizeMin))
            val max = PhotoUtils.parseLongOrDefault(sizeUpdateDialog.findViewById<EditText>(R.id.etSizeMax))
            // Checks run in order and the first failure shows a toast and keeps the dialog open;
            // for example, min 5 fails the first check, min 20 with max 10 fails the third, and
            // min 20 with max 200 is saved.
            when {
                min < 6L -> Toast.makeText(this, "最小文件值不能小于6KB", Toast.LENGTH_SHORT).show()
                max > 1572864L -> Toast.makeText(this, "最大文件值不能超过1,572,864KB", Toast.LENGTH_SHORT)
                    .show()
                min > max -> Toast.makeText(this, "最小文件值不能超过最大文件值", Toast.LENGTH_SHORT).show()
                else -> {
                    sizeUpdateDialog.dismiss()
                    photo.minSize = min
                    photo.maxSize = max
                    updateSizeText()
                }
            }
        }
    }

    private fun updateSizeText() {
        // A maxSize of 0 means no requirement, so min 10 with max 0 shows "无要求", while min 10 with
        // max 200 shows "10KB-200KB".
        findViewCached<TextView>(R.id.tvSize).text =
            if (photo.maxSize == 0L) "无要求" else "${photo.minSize}KB-${photo.maxSize}KB"
    }

    private fun showSizeDialog() {
        // The dialog is built only once, and later calls reuse it with its listeners and typed
        // values.
        if (!::sizeUpdateDialog.isInitialized) {
            sizeUpdateDialog = Dialog(mContext, R.style.SizeDialogTheme)
            sizeUpdateDialog.setContentView(R.layout.layout_update_dialog)
            initSizeDialog()
            // The window fills the screen width, wraps its height and sits at the bottom.
            sizeUpdateDialog.window?.setWindowAnimations(R.style.dialogOutInStyle)
            sizeUpdateDialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            sizeUpdateDialog.window?.setGravity(Gravity.BOTTOM)
        }
        // Skips show when the dialog is already on screen.
        if (!sizeUpdateDialog.isShowing) sizeUpdateDialog.show()
    }

    override fun init() {
        // If the extra is missing, the screen finishes and returns before any view or launcher
        // setup runs.
        photo = intent.getParcelableExtra("params_model") ?: run {
            finish()
            return
        }
        findViewCached<QMUITopBarLayout>(R.id.topBar).setTitle(photo.title)
        findViewCached<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().onQuickClickListener {
            finish()
        }
        findViewCached<TextView>(R.id.tvTitle).text = photo.title
        findViewCached<TextView>(R.id.tvPixel).text =
            "${photo.electronicWidth}x${photo.electronicHeight}px"
        findViewCached<TextView>(R.id.tvPrinting).text =
            "${photo.printingWidth}x${photo.printingHeight}mm"
        findViewCached<TextView>(R.id.tvDpi).text = "${photo.dpi}dpi"
        updateSizeText()
        // Three different views all open the same size dialog.
        findViewCached<TextView>(R.id.tvSize).onQuickClickListener { showSizeDialog() }
        findViewCached<TextView>(R.id.tvSizeUpdate).onQuickClickListener { showSizeDialog() }
        findViewCached<TextView>(R.id.tvSizeUpdate1).onQuickClickListener { showSizeDialog() }
        findViewCached<TextView>(R.id.tvSizeUpdate1).paint.isUnderlineText = true
        val bannerImages = arrayListOf(
            R.mipmap.photo_banner1,
            R.mipmap.photo_banner2,
            R.mipmap.photo_banner3,
            R.mipmap.photo_banner4,
            R.mipmap.photo_banner5
        )
        // Passes this activity as the banner's lifecycle owner and fills the banner with the five
        // local images.
        findViewCached<Banner<Int, BannerImageAdapter>>(R.id.banner)
            .addBannerLifecycleObserver(this)
            .setAdapter(BannerImageAdapter(bannerImages))
        findViewCached<Banner<Int, BannerImageAdapter>>(R.id.banner)
            .setIndicator(RectangleIndicator(mContext))
        findViewCached<QMUIAlphaTextView>(R.id.qtvGuide).paint.isUnderlineText = true
        findViewCached<QMUIAlphaTextView>(R.id.qtvGuide).onQuickClickListener {
            GuidePhotoActivity.start(mContext)
        }
        // Only a picked result is handled: it passes photo and the first path to
        // PhotoAdjustActivity and then closes this screen. Any other result does nothing.
        val pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                PhotoAdjustActivity.start(mContext, photo, result.firstPath)
                finish()
            }
        }
        findViewCached<QMUIAlphaImageButton>(R.id.qibAlbum).onQuickClickListener {
            // The tip dialog is shown first, and the picker starts only from its onNext.
            TipPickerImgDialog(mContext, object : TipPickerImgDialog.Listener {
                override fun onNext() {
                    pickerLauncher.launch(PhotoUtils.createPickerParameter())
                }
            }).show()
        }
        // Closes this screen only when the camera screen returns RESULT_OK; any other result keeps
        // it open.
        val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.takeIf { it.resultCode == Activity.RESULT_OK }?.let {
                finish()
            }
        }
        findViewCached<QMUIAlphaImageButton>(R.id.qibCamera).onQuickClickListener {
            // Asks for the camera and storage-write permissions with a reason text; the camera
            // intent starts only from onGranted.
            PermissionHelper.request(
                this, "用于拍摄和保存证件照",
                object : PermissionHelper.Callback {
                    override fun onGranted() {
                        cameraLauncher.launch(CameraActivity.createIntent(mContext, photo))
                    }
                }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Maps a view id to the view found for it, filled lazily by findViewCached.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(res: Int): T {
        val cache = viewCache
        var view = cache[res]
        if (view == null) {
            view = findViewById(res)
            // Only views that were found are cached
            if (view != null) cache[res] = view
        }
        return view as T
    }

}

// Ignores repeated clicks within [time] ms; Checkable views always pass through
private inline fun <T : View> T.onQuickClickListener(time: Long = 200L, crossinline block: (T) -> Unit) {
    // A click runs the block only if more than time ms have passed since the last recorded click,
    // and the time is recorded only when it runs. With the default 200, clicks at 1000, 1150 and
    // 1250 run at 1000, are dropped at 1150 and run again at 1250.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}
