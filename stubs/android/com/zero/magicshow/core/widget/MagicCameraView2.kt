// Stand-in for the MagicShow camera fork (not its code): the preview shows the picture file named
// by the system property iss.cameraImage (grey without one), the shutter delivers that picture as the
// preview frames it and face detection always reports one face.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import java.io.File
import kotlin.math.roundToInt

interface TakePhotoListener {
    fun onTakePhoto(bitmap: Bitmap?)
}

interface FaceDetectListener {
    fun onFaceDetect(hasFace: Boolean, count: Int)
}

/** Beauty levels the preview applies on onBeautyLevelChanged(). */
object MagicParams {
    @JvmField var smoothLevel = 0
    @JvmField var whiteLevel = 0
    @JvmField var ruddyLevel = 0
}

class CameraEngine2(private val view: MagicCameraView2) {
    var isBackCamera = false

    /** Torch on or off; returns the torch's state. */
    fun setFlashLight(on: Boolean): Boolean = on

    fun takePhoto() = view.post { view.photoListener?.onTakePhoto(view.framedPicture()) }

    fun setFaceDetectListener(listener: FaceDetectListener) = view.post { listener.onFaceDetect(true, 1) }

    fun focus(x: Float, y: Float, done: () -> Unit) = view.post(done)
}

class MagicCameraView2(context: Context) : ImageView(context) {
    private val engine = CameraEngine2(this)
    internal var photoListener: TakePhotoListener? = null
    private var ratio = 0f

    init {
        scaleType = ScaleType.CENTER_CROP
        setBackgroundColor(Color.DKGRAY)
        onBeautyLevelChanged()
    }

    fun getCameraEngine2() = engine

    /**
     * An empty body. This view is an ImageView and has no surface to order, whereas Android's
     * SurfaceView.setZOrderOnTop puts its surface above the window.
     */
    fun setZOrderOnTop(onTop: Boolean) {}

    fun setTakePhotoListener(listener: TakePhotoListener) {
        photoListener = listener
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    fun setIsBackCamera(back: Boolean) {
        engine.isBackCamera = back
    }

    fun switchCamera() = setIsBackCamera(!engine.isBackCamera)

    fun onBeautyLevelChanged() {
        val bitmap = picture() ?: return
        PhotoProcessing.handleSmooth(bitmap, MagicParams.smoothLevel * 40f)
        PhotoProcessing.handleWhiteSkin(bitmap, MagicParams.whiteLevel.toFloat())
        setImageBitmap(bitmap)
    }

    /** The picture centre-cropped to the preview's aspect ratio, as a camera delivers it. */
    internal fun framedPicture(): Bitmap? {
        val bitmap = picture() ?: return null
        if (width == 0 || height == 0) return bitmap
        val scale = maxOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        val cropWidth = minOf(bitmap.width, (width / scale).roundToInt())
        val cropHeight = minOf(bitmap.height, (height / scale).roundToInt())
        return Bitmap.createBitmap(bitmap, (bitmap.width - cropWidth) / 2, (bitmap.height - cropHeight) / 2, cropWidth, cropHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0) setMeasuredDimension(measuredWidth, (measuredWidth * ratio).toInt())
    }

    companion object {
        fun picture(): Bitmap? = System.getProperty("iss.cameraImage")
            ?.let { File(it).readBytes() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size, BitmapFactory.Options().apply { inMutable = true }) }
    }
}

/** The tap-to-focus ring. */
class CameraFocusView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.WHITE }
    private var focusX = -1f
    private var focusY = -1f

    fun showFocus(x: Float, y: Float) {
        focusX = x
        focusY = y
        invalidate()
    }

    fun hideFocus() = showFocus(-1f, -1f)

    override fun onDraw(canvas: Canvas) {
        if (focusX >= 0) canvas.drawCircle(focusX, focusY, 60f, paint)
    }
}
