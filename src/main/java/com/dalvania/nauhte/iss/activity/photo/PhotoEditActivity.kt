/*
 * Lets the user turn a cut-out portrait into an ID photo by choosing a background, applying
 * smoothing and whitening, adding a clothing sticker and erasing details, then saving the result.
 * init gets the IdPhoto and portrait path either from a fresh start or from a saved EditRecord,
 * then wires every control. loadBeautyBitmap reloads the portrait from `path` and reapplies the
 * current beauty levels before handing it to eraserImage. saveElectronicPhoto flattens the edit
 * into a PNG and opens PhotoSaveActivity; an OK result from that screen saves the EditRecord and
 * closes this one. `path` is shared state, because confirming an erase replaces it so later beauty
 * reloads start from the erased image.
 */
package com.dalvania.nauhte.iss.activity.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalvania.nauhte.iss.App
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity
import com.dalvania.nauhte.iss.adapter.BackgroundAdapter
import com.dalvania.nauhte.iss.adapter.ClothingAdapter
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.dialog.ProgressLoadingDialog
import com.dalvania.nauhte.iss.dialog.TipEditDialog
import com.dalvania.nauhte.iss.entity.Background
import com.dalvania.nauhte.iss.entity.EditRecord
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.BitmapUtil
import com.dalvania.nauhte.iss.util.FileUtils
import com.dalvania.nauhte.iss.util.IdPhotoDao
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.dalvania.nauhte.iss.util.trackPageEnd
import com.dalvania.nauhte.iss.util.trackPageStart
import com.dalvania.nauhte.iss.util.click.ClickGuard
import com.dalvania.nauhte.iss.view.stickers.StickerUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import kotlinx.android.synthetic.main.activity_photo_edit.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

@SuppressLint("All")
class PhotoEditActivity : BaseActivity() {
    companion object Starter {
        /**
         * Passes the model and path under the keys init reads and sets no "params_record" extra,
         * so init takes its fresh-edit branch.
         */
        fun start(context: Context, model: IdPhoto, path: String) {
            context.startActivity<PhotoEditActivity>(
                "params_model" to model,
                "params_path" to path
            )
        }
    }

    //证件照
    private lateinit var idPhoto: IdPhoto

    //背景色彩列表
    private lateinit var backgroundAdapter: BackgroundAdapter

    //衣服列表
    private lateinit var clothingAdapter: ClothingAdapter

    //磨皮等级
    private var smoothLevel = 0.0f

    //美白等级
    private var whiteLevel = 0.0f

    //当前人像图片路径
    private lateinit var path: String

    //预览保存启动器
    private lateinit var turnSaveLauncher: ActivityResultLauncher<Intent>

    //服饰详情
    private var clothingItem = 0 to ""

    //编辑记录
    private val editRecord = EditRecord()


    override fun getLayoutId(): Int = R.layout.activity_photo_edit

    /**
     * idPhoto and path must be set before anything reads them. A missing model, an empty path, or
     * a record whose title finds no stored IdPhoto finishes the activity and returns before any
     * listener is wired.
     */
    override fun init() {
        // A non-null "params_record" extra wins: the photo is looked up by the record's saved
        // title, and the portrait comes from the record's bodyPath rather than the intent's path.
        when (val record = intent.getParcelableExtra<EditRecord>("params_record")) {
            null -> {
                val idPhoto = intent.getParcelableExtra<IdPhoto>("params_model")
                val path = intent.getStringExtra("params_path")
                if (idPhoto == null || path.isNullOrEmpty()) {
                    finish()
                    return
                }
                this.idPhoto = idPhoto
                this.path = path
            }
            else -> {
                val photo = IdPhotoDao.findByTitle(record.idPhotoTitle)
                if (photo == null) {
                    finish()
                    return
                }
                idPhoto = photo
                path = record.bodyPath
            }
        }
        topBar.setTitle(idPhoto.title)
        topBar.addLeftBackImageButton().click {
            finish()
        }

        rgType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbOriginal -> {
                    clTypesettingPhoto.visibility = View.GONE
                }
                // The typesetting preview is a snapshot of flEdit taken when this option is
                // checked, so later edits appear there only after it is checked again.
                R.id.rbTypesetting -> {
                    clTypesettingPhoto.visibility = View.VISIBLE
                    val bitmap = BitmapUtil.captureView(flEdit)
                    typesettingPhoto.setBitmap(bitmap, idPhoto)
                }
            }
        }
        showIdPhotoSizes()
        initEraserControls()
        // While the preview button is held, ivOriginal shows over the edit; UP or CANCEL hides it
        // again. Returning false leaves the touch to the button's own handling.
        qibReview.setOnTouchListener { _, event ->
            ivOriginal.visibility =
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            return@setOnTouchListener false
        }
        // Each tab shows exactly one of the three panels and hides the other two; the tip is then
        // refreshed to match the tab.
        rgEdit.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbEditBg -> {
                    clBg.visibility = View.VISIBLE
                    clBeauty.visibility = View.GONE
                    clClothing.visibility = View.GONE
                }
                R.id.rbEditBeauty -> {
                    clBg.visibility = View.GONE
                    clBeauty.visibility = View.VISIBLE
                    clClothing.visibility = View.GONE
                }
                R.id.rbEditClothing -> {
                    clBg.visibility = View.GONE
                    clBeauty.visibility = View.GONE
                    clClothing.visibility = View.VISIBLE
                }
            }
            refreshTip()
        }
        initBackgroundList()
        initBeautyControls()
        initClothingList()
        qibManualReview.click {
            ManualServiceActivity.start(mContext)
        }
        // On RESULT_OK the returned picture path, the current time and type 1 are added to the
        // record that saveElectronicPhoto already filled in, the record is saved and the editor
        // closes. Any other result keeps the editor open.
        turnSaveLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (Activity.RESULT_OK == it.resultCode) {
                editRecord.apply {
                    savePath = it.data?.getStringExtra("params_path") ?: ""
                    saveTime = System.currentTimeMillis()
                    type = 1
                }.also {
                    it.save()
                }
                finish()
            }
        }
        qibNext.click {
            // When the user is not logged in, only the login screen opens and nothing is saved, so
            // the user has to tap again after logging in.
            if (UserManager.getInstance().isLogin()) {
                saveElectronicPhoto()
            } else {
                LoginIndexActivity.start(mContext)
            }
        }
    }

    private fun showIdPhotoSizes() {
        tvW1.text = "${idPhoto.electronicWidth}px"
        tvH1.text = "${idPhoto.electronicHeight}px"
        tvW2.text = "${idPhoto.printingWidth}mm"
        tvH2.text = "${idPhoto.printingHeight}mm"
        // Posting defers sizing until flEdit has been laid out and its width and height are known.
        flEdit.post {
            adjustEditAreaSize()
        }
        // Touches on the sticker view are passed on to eraserImage, so the eraser also receives
        // them.
        stickerView.setMyOnTouchListener {
            eraserImage.onTouch(it)
        }
    }

    /**
     * Fits flEdit to the printing aspect ratio using integer division. With flEdit at 600x1200 and
     * print 25x35, targetH = 1200*25/35 = 857; 600 < 857, so the size becomes 600 x 600*35/25 =
     * 840. With 1000x1200, 1000 < 857 is false, so the width becomes 857 and the height stays
     * 1200. It then does the first, centred portrait load and shows the tip dialog.
     */
    private fun adjustEditAreaSize() {
        val w = flEdit.width
        val h = flEdit.height
        val lp = flEdit.layoutParams
        run adaptW@{
            val targetW = w
            val targetH = h * idPhoto.printingWidth / idPhoto.printingHeight
            if (targetW < targetH) {
                lp.width = targetW
                lp.height = targetW * idPhoto.printingHeight / idPhoto.printingWidth
                return@adaptW
            }
            lp.width = targetH
        }
        flEdit.layoutParams = lp
        loadBeautyBitmap(true)
        TipEditDialog(mContext).show()
    }

    /**
     * center is true only for the first load: then ivOriginal also receives a bitmap of the
     * unfiltered portrait, and eraserImage is told to centre it. Later calls from the beauty
     * controls pass false.
     */
    private fun loadBeautyBitmap(center: Boolean) {
        Glide.with(mContext).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (center) {
                    ivOriginal.setImageBitmap(Bitmap.createBitmap(resource))
                }
                // Filtering and display work on the bitmap from Bitmap.createBitmap, not on the
                // Glide resource itself.
                val bitmap = Bitmap.createBitmap(resource)
                // When both levels are zero there is no filtering and no thread, so choosing
                // "original" shows the plain portrait at once.
                if (smoothLevel == 0.0f && whiteLevel == 0.0f) {
                    eraserImage.setBitmap(bitmap, center)
                    return
                }
                showLoading()
                // Filters run off the UI thread while loading is shown, smoothing before
                // whitening. The result is handed to eraserImage back on the UI thread.
                thread {
                    if (smoothLevel > 0.0f) {
                        PhotoProcessing.handleSmooth(bitmap, smoothLevel)
                    }
                    if (whiteLevel > 0.0f) {
                        PhotoProcessing.handleWhiteSkin(bitmap, whiteLevel)
                    }
                    runOnUiThread {
                        hideLoading()
                        eraserImage.setBitmap(bitmap, center)
                    }
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    //保存电子照
    private fun saveElectronicPhoto() {
        // Captures eraserImage as it is drawn. If stickerView holds any sticker, its bitmap is
        // drawn scaled over the capture, and the same flag is passed on to the save screen.
        var saveBitmap = BitmapUtil.captureView(eraserImage)
        val hasClothing = stickerView.isNoneSticker().not()
        if (hasClothing) {
            saveBitmap = BitmapUtil.drawScaledOver(
                saveBitmap, stickerView.createBitmap()
            )
        }
        val loadingDialog = ProgressLoadingDialog(mContext, "正在生成电子照中···")
        loadingDialog.show()
        thread {
            // The PNG is written to the cache temp directory on a worker thread, while the
            // progress dialog is showing.
            val picPath = BitmapUtil.savePngTo(mContext, saveBitmap, App.getInstance().cacheTempPath)
            var bodyPath = editRecord.bodyPath
            // While editRecord has no bodyPath, the source portrait at `path` is copied under a
            // new PNG name into the app image directory. Once bodyPath is set, later saves reuse
            // that copy.
            if (bodyPath.isEmpty()) {//首次生成，原图存入APP目录
                bodyPath = App.getInstance().imgPath + "/" + BitmapUtil.newPngFileName()
                FileUtils.copyFile(
                    path,
                    bodyPath
                )
            }
            // The title and bodyPath are stored before the launch, so the result callback saves a
            // complete record.
            runOnUiThread {
                loadingDialog.dismiss()
                editRecord.apply {
                    idPhotoTitle = idPhoto.title
                    this.bodyPath = bodyPath
                }
                turnSaveLauncher.launch(
                    PhotoSaveActivity.createIntent(
                        mContext,
                        picPath,
                        idPhoto,
                        backgroundAdapter.checkData(),
                        hasClothing
                    )
                )
            }
        }
    }

    /**
     * Does nothing when no item is checked. More than one colour gives a top-to-bottom gradient; a
     * single colour gives a solid fill.
     */
    private fun applyBackground() {
        val background = backgroundAdapter.checkData() ?: return
        if (background.colors.size > 1) {
            vBackground.background =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, background.colors)
        } else {
            vBackground.setBackgroundColor(background.colors[0])
        }
    }

    /**
     * Picks the tip for whichever edit tab is checked; when none is checked, the text stays as it
     * is.
     */
    private fun refreshTip() {
        if (rbEditBg.isChecked) {
            tvTip.text = "注：双指可自由调整人像大小"
        } else if (rbEditBeauty.isChecked) {
            tvTip.text = "注：点击后可调整美颜"
        } else if (rbEditClothing.isChecked) {
            tvTip.text = "注：点击服饰可调整位置大小"
        }
    }


    private fun initBackgroundList() {
        // Switching palette replaces the list, checks its first entry and repaints the background.
        rgColor.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbColorCandy -> backgroundAdapter.setList(Background.loadCandy())
                R.id.rbColorSenior -> backgroundAdapter.setList(Background.loadSenior())
                R.id.rbColorBase -> backgroundAdapter.setList(Background.loadBase())
            }
            backgroundAdapter.checkPosition(0)
            applyBackground()
        }
        backgroundAdapter = BackgroundAdapter()
        backgroundAdapter.setOnItemClickListener { adapter, view, position ->
            onBackgroundItemClick(this@PhotoEditActivity, adapter, view, position)
        }
        // Six colour swatches per row. Change animations are off so that rebinding an item when
        // its check state changes does not crossfade.
        recyclerColor.layoutManager = GridLayoutManager(mContext, 6)
        (recyclerColor.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerColor.adapter = backgroundAdapter
        applyBackground()
    }

    private fun onBackgroundItemClick(
        activity: PhotoEditActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Fast repeat taps are dropped; the background is repainted only when checkPosition
        // returns true.
        if (ClickGuard.isFastClick()) {
            return
        }
        activity.backgroundAdapter
            .checkPosition(position).let {
                if (it) {
                    activity.applyBackground()
                }
            }
    }

    private fun initBeautyControls() {
        qibOriginal.isSelected = true
        // All three beauty buttons ignore taps while the adjust panel is visible, so the selection
        // cannot change during an adjustment. "Original" sets both levels to zero and reloads.
        qibOriginal.click {
            if (clBeautyAdjust.visibility == View.VISIBLE) {
                return@click
            }
            qibOriginal.isSelected = true
            qibSmooth.isSelected = false
            qibWhite.isSelected = false
            smoothLevel = 0.0f
            whiteLevel = 0.0f
            loadBeautyBitmap(false)
        }
        qibSmooth.click {
            if (clBeautyAdjust.visibility == View.VISIBLE) {
                return@click
            }
            qibOriginal.isSelected = false
            qibSmooth.isSelected = true
            qibWhite.isSelected = false
            tvBeautyTitle.text = "磨皮"
            // The seek bar uses a different scale for each level: smoothing = progress * 5 and
            // whitening = progress / 10. Opening a panel converts the level back, so smoothLevel
            // 25 gives progress 5 and whiteLevel 0.7 gives progress 7.
            sbBeauty.progress = (smoothLevel / 5).toInt()
            tvBeauty.text = "+${sbBeauty.progress}"
            QMUIViewHelper.slideIn(clBeautyAdjust, 200, null, true, QMUIDirection.RIGHT_TO_LEFT)
        }
        qibWhite.click {
            if (clBeautyAdjust.visibility == View.VISIBLE) {
                return@click
            }
            qibOriginal.isSelected = false
            qibSmooth.isSelected = false
            qibWhite.isSelected = true
            tvBeautyTitle.text = "美颜"
            sbBeauty.progress = (whiteLevel * 10).toInt()
            tvBeauty.text = "+${sbBeauty.progress}"
            QMUIViewHelper.slideIn(clBeautyAdjust, 200, null, true, QMUIDirection.RIGHT_TO_LEFT)
        }
        qibCloseBeauty.click {
            QMUIViewHelper.slideOut(clBeautyAdjust, 200, null, true, QMUIDirection.LEFT_TO_RIGHT)
        }
        sbBeauty.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The new progress goes to whitening when qibWhite is selected and to smoothing
                // otherwise.
                if (qibWhite.isSelected) {
                    whiteLevel = sbBeauty.progress / 10.0f
                } else {
                    smoothLevel = sbBeauty.progress * 5.0f
                }
                tvBeauty.text = "+${sbBeauty.progress}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The portrait is re-filtered only when the drag ends, not at every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                loadBeautyBitmap(false)
            }

        })
    }

    private fun initClothingList() {
        // After a gender switch, the previously chosen clothingItem is checked again in the new
        // list, and the list scrolls to it when it is found (position >= 0).
        rgClothing.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbClothingMan -> clothingAdapter.setGender("man")
                R.id.rbClothingWoman -> clothingAdapter.setGender("woman")
                R.id.rbClothingChild -> clothingAdapter.setGender("child")
            }
            clothingAdapter.checkPosition(clothingAdapter.getItemPosition(clothingItem))
            if (clothingAdapter.checkPosition >= 0) {
                recyclerClothing.scrollToPosition(clothingAdapter.checkPosition)
            }
        }
        clothingAdapter = ClothingAdapter()
        clothingAdapter.setOnItemClickListener { _, _, position ->
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            // Only a newly checked item changes the clothing: all stickers are removed, one bottom
            // sticker is added from the item's second value, and loading stays shown until
            // StickerUtils calls back.
            clothingAdapter.checkPosition(position).let {
                if (it) {
                    clothingItem = clothingAdapter
                        .getItem(position)
                    stickerView.removeAllStickers()
                    showLoading()
                    StickerUtils.addBottomSticker(
                        stickerView,
                        clothingItem.second
                    ) {
                        hideLoading()
                    }
                }
            }
        }
        recyclerClothing.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (recyclerClothing.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerClothing.adapter = clothingAdapter
        // The initial gender is set straight on the adapter, so the rgClothing listener, with its
        // re-check and scroll, does not run for it.
        clothingAdapter.setGender("woman")
    }

    private fun initEraserControls() {
        // Entering erase mode hides clContent and locks the stickers. Leaving through this toggle
        // calls reset before turning erasing off, while qibSure leaves erase mode without calling
        // reset.
        qibEraser.click {
            qibEraser.isSelected = (qibEraser.isSelected.not())
            if (qibEraser.isSelected) {
                clEraser.visibility = View.VISIBLE
                clContent.visibility = View.INVISIBLE
                eraserImage.setErase(true)
                stickerView.setLocked(true)
                tvTip.text = "注：可擦除人物多余的细节"
            } else {
                eraserImage.reset()
                eraserImage.setErase(false)
                stickerView.setLocked(false)
                clEraser.visibility = View.GONE
                clContent.visibility = View.VISIBLE
                refreshTip()
            }
        }
        // The callback's flag sets the highlight on undo and reset and picks which eraser tip is
        // shown.
        eraserImage.setDrawCallBack {
            qibUndo.isSelected = it
            qibReset.isSelected = it
            tvTip.text = if (it) "注：可恢复被擦除的部分" else "注：可擦除人物多余的细节"
        }
        sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 shows "+1" with a brush size of 5.0, and each further step adds one
                // to both.
                tvSize.text = "+${progress + 1}"
                eraserImage.setSize(progress + 5.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        qibUndo.click {
            eraserImage.undo()
        }
        qibReset.click {
            eraserImage.reset()
        }
        qibClose.click {
            // Closing reuses the toggle's leave branch through performClick, which includes the
            // reset.
            qibEraser.performClick()
        }
        qibSure.click {
            qibUndo.isSelected = false
            qibReset.isSelected = false
            qibEraser.isSelected = false
            stickerView.setLocked(false)
            eraserImage.setErase(false)
            clEraser.visibility = View.GONE
            clContent.visibility = View.VISIBLE
            // Only when erasing took place does the erased bitmap become the new base image. It is
            // then written as a PNG, and `path` is pointed at that file so later beauty reloads
            // build on the erased portrait.
            if (eraserImage.isDoErase()) {
                val bitmap = eraserImage.getBitmap()
                eraserImage.setBitmap(bitmap, false)
                thread {
                    path = BitmapUtil.savePngTo(mContext, bitmap, App.getInstance().cacheTempPath)
                }
            }
            refreshTip()
        }
    }

    /**
     * The start here and the end in onPause use the same page name, so each visible period is
     * tracked as one pair.
     */
    override fun onResume() {
        super.onResume()
        trackPageStart("照片编辑页")
    }

    override fun onPause() {
        super.onPause()
        trackPageEnd("照片编辑页")
    }
}

//防重复点击：距上次点击超过 time 毫秒才响应，Checkable 控件不受此限制
private inline fun <T : View> T.click(time: Long = 200, crossinline block: (T) -> Unit) {
    // A tap runs block only when more than `time` ms have passed since the stored last-click time;
    // a Checkable view always runs it. With time 200 and a tap at 1000, a tap at 1150 is ignored
    // without updating the stored time, and a tap at 1250 runs because 250 > 200.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}
