/*
 * A camera screen for taking one ID photo, with an album picker as the other way in. It needs an
 * IdPhoto passed in the launching intent and finishes at once without one. The camera view is
 * built only after its container is laid out. Face-detection callbacks keep faceCount up to date,
 * and that count gates the shutter. Both a captured frame, once cropped and saved, and a picked
 * image lead to PhotoAdjustActivity, after which this screen sets RESULT_OK and finishes.
 */
package com.dalvania.nauhte.iss.activity.photo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.RadioGroup
import android.widget.Toast
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.guide.GuidePhotoActivity
import com.dalvania.nauhte.iss.adapter.BannerTxtAdapter
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.dialog.TipPickerImgDialog
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.util.BitmapUtil
import com.dalvania.nauhte.iss.util.PhotoUtils
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import com.zero.magicshow.core.widget.FaceDetectListener
import com.zero.magicshow.core.widget.MagicParams
import com.zero.magicshow.core.widget.TakePhotoListener
import com.zero.magicshow.core.widget.MagicCameraView2
import kotlinx.android.synthetic.main.activity_camera.*

@SuppressLint("All")
class CameraActivity : BaseActivity(), TakePhotoListener, FaceDetectListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun isImmersive() = false

    // Assigned only in setupCamera, which runs from a post on flCamera, so every handler that uses
    // it relies on that post having already run.
    private lateinit var mCameraView2: MagicCameraView2
    private lateinit var mLightBtn: QMUIAlphaImageButton

    // The last face count from onFaceDetect, or 0 when no face was reported.
    private var faceCount: Int = 0
    private lateinit var  mIdPhoto: IdPhoto

    companion object IntentFactory {
        /**
         * The model is stored under "params_model", the same key init reads back, so the two must
         * stay in step.
         */
        fun createIntent(context: Context, model: IdPhoto): Intent {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra("params_model", model)
            return intent
        }
    }

    override fun init() {
        // A missing extra finishes the activity and returns before any view setup, so mIdPhoto is
        // never read uninitialised by the later init steps.
        mIdPhoto = getExtraModel<IdPhoto>(intent, "params_model") ?:let {
            finish()
            return
        }
        initTopBars()
        initBanners()
        initCamera()
    }

    private fun initTopBars() {
        val backButton = topBar.addLeftBackImageButton()
        backButton.setColorFilter(Color.WHITE)
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only when more than 200 ms have passed since the last recorded click
            // on this view, or when the button is Checkable; every other click is ignored.
            if (currentTimeMillis - backButton.getLastClickTime() > 200 || backButton is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                finish()
            }
        }

        val switchCameraButton = topBar.addRightImageButton(R.mipmap.ic_camera_mode_face, R.id.top_bar_right_image)
        switchCameraButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - switchCameraButton.getLastClickTime() > 200 || switchCameraButton is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                // While the torch is on, the light handler is run first so the torch is switched
                // off and its icon reset before the camera changes.
                if (mLightBtn.isSelected) {
                    mLightBtn.performClick()
                }
                mCameraView2.switchCamera()
            }
        }

        val lightImageButton = topBar.addRightImageButton(R.mipmap.ic_camera_light, R.id.top_bar_right_image1)
        mLightBtn = lightImageButton
        lightImageButton.setOnClickListener { it: View ->
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - lightImageButton.getLastClickTime()) > 200 || lightImageButton is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                val cameraEngine2 = mCameraView2.getCameraEngine2()
                // The button's selected state is taken from setFlashLight's return value rather
                // than the requested mode, so the icon shows what the engine reports.
                val mode = !mLightBtn.isSelected
                mLightBtn.isSelected = cameraEngine2.setFlashLight(mode)
                if (mLightBtn.isSelected) {
                    mLightBtn.setImageResource(R.mipmap.ic_camera_light_on)
                } else {
                    mLightBtn.setImageResource(R.mipmap.ic_camera_light)
                }
            }
        }
    }

    private fun initBanners() {
        val bannerData = arrayListOf(
            "请正对对镜头露出双耳",
            "后置摄像头效果更佳",
            "建议使用纯色背景拍照",
            "需将人像完整置于虚线内",
            "避免衣服与背景同色"
        )
        val adapter = BannerTxtAdapter(bannerData)
        // The banner is tied to this activity's lifecycle and then shows the fixed camera tips in
        // rotation.
        banner.addBannerLifecycleObserver(this)
            .setAdapter(adapter)

    }

    private fun initCamera() {
        // Posting defers building the camera view until flCamera has been attached and laid out.
        flCamera.post { setupCamera() }

        cameraFocusView.setOnTouchListener { v: View, event: MotionEvent -> onCameraTouch(v, event) }

        rgCamera.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int -> onCameraModeChanged(group, checkedId)  }

        // The launcher is registered once here and reused by every album click; its result goes to
        // onPickerResult.
        val pickPhotoLauncher = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult -> onPickerResult(result) }

        qibAblum.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - qibAblum.getLastClickTime()) > 200 || qibAblum is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                TipPickerImgDialog(mContext, object : TipPickerImgDialog.Listener {
                    override fun onNext() {
                        // The picker opens only after the user goes on from the tip dialog.
                        pickPhotoLauncher.launch(PhotoUtils.createPickerParameter())
                    }
                }).show()
            }
        }

        qibPhotograph.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - qibPhotograph.getLastClickTime()) > 200 || qibPhotograph is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                // faceCount is 0 until detection reports a face and again whenever it reports none,
                // so capture is refused then.
                if (faceCount == 0) {
                    Toast.makeText(this, "未检测到人脸，请保持正脸看向镜头", Toast.LENGTH_SHORT).show()
                } else {
                    mCameraView2.getCameraEngine2().takePhoto()
                }
            }
        }

        qibGuide.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - qibGuide.getLastClickTime()) > 200 || qibGuide is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                GuidePhotoActivity.start(mContext)
            }
        }
    }

    private fun setupCamera() {
        // Clearing the container keeps exactly one camera view in it each time this runs.
        flCamera.removeAllViews()
        mCameraView2 = MagicCameraView2(this)
        mCameraView2.setZOrderOnTop(false)
        // A 16:9 preview that starts on the front camera, with both listeners attached before the
        // view is added.
        mCameraView2.setRatio(1.7777778f)
        mCameraView2.setIsBackCamera(false)
        mCameraView2.setTakePhotoListener(this)
        mCameraView2.getCameraEngine2().setFaceDetectListener(this)
        flCamera.addView(mCameraView2)
    }

    // region UI Event Handlers
    private fun onCameraTouch(v: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN triggers focusing, and the indicator is hidden when the engine's focus
        // callback fires. Returning true consumes the whole gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            cameraFocusView.showFocus(event.x, event.y)
            mCameraView2.getCameraEngine2().focus(event.x, event.y) {
                cameraFocusView.hideFocus()
            }
        }
        return true
    }

    private fun onCameraModeChanged(group: RadioGroup?, checkedId: Int) {
        // Beauty mode raises the filter levels, any other mode resets them
        if (checkedId == R.id.rbCameraBeauty) {
            MagicParams.smoothLevel = 5
            MagicParams.whiteLevel = 5
            MagicParams.ruddyLevel = 5
        } else {
            MagicParams.smoothLevel = 0
            MagicParams.whiteLevel = 0
            MagicParams.ruddyLevel = 0
        }
        // The new levels are set on MagicParams, and this call tells the view to apply them.
        mCameraView2.onBeautyLevelChanged()
    }

    private fun onPickerResult(result: MediaPickerResult) {
        // A cancelled picker leaves this screen open. Only the first selected path is used.
        if (result.isPicker) {
            val path = result.firstPath
            PhotoAdjustActivity.start(mContext, mIdPhoto, path)
            setResult(RESULT_OK)
            finish()
        }
    }
    // endregion

    override fun onTakePhoto(bitmap: Bitmap?) {
        bitmap ?: return
        // Converts screen pixels to bitmap pixels, using the top bar's width as the screen width.
        // For example, a 2160-wide bitmap under a 1080-wide bar gives scale 2, so a 150-pixel bar
        // gives top 300.
        val scale = (bitmap.width / topBar.width.toFloat())
        var top = (topBar.height * scale).toInt()
        // The crop runs from the bottom of the top bar to the top of clCamera. With clCamera.y
        // 1350 and scale 2, the height is (1350−150)×2 = 2400.
        var height = ((clCamera.y - topBar.height) * scale).toInt()
        // Shrink the crop area until it fits inside the captured bitmap
        while ((top + height) > bitmap.height) {
            top--
            height--
        }
        val cropped = Bitmap.createBitmap(bitmap, 0, top, bitmap.width, height, null, true)
        if (rbCameraBeauty.isChecked) {
            // Smoothing is applied to the cropped bitmap only when beauty mode is checked at
            // capture time.
            PhotoProcessing.handleSmooth(cropped, 200f)
        }
        val output = BitmapUtil.savePng(mContext, cropped)
        // The remaining steps start an activity and change views, so they are posted to the UI
        // thread.
        runOnUiThread { onPhotoSaved(output) }
    }

    private fun onPhotoSaved(path: String)  {
        // The light button is reset before leaving so its icon matches the off state.
        mLightBtn.isSelected = false
        mLightBtn.setImageResource(R.mipmap.ic_camera_light)
        PhotoAdjustActivity.start(mContext, mIdPhoto, path)
        setResult(RESULT_OK)
        finish()
    }

    override fun onFaceDetect(hasFace: Boolean, count: Int) {
        // When hasFace is false the count is ignored and treated as 0, which blocks the shutter.
        faceCount = if (hasFace) {
            count
        } else {
            0
        }
    }

}
