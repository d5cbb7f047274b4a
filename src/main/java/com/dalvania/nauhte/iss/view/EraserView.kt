package com.dalvania.nauhte.iss.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/** The portrait of the edit screen: moved and zoomed by touch, or rubbed out with brush strokes (undo, reset). */
class EraserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var bitmap: Bitmap? = null
    private val imageMatrix = Matrix()
    private val strokes = mutableListOf<Pair<Path, Float>>()
    private var erase = false
    private var size = 20f
    private var drawCallBack: ((Boolean) -> Unit)? = null
    private val gesture = MatrixGesture()
    private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /** center fits the bitmap into the view; otherwise the current placement stays. The strokes are dropped. */
    fun setBitmap(bitmap: Bitmap, center: Boolean) {
        if (center) {
            val scale = min(width * 1f / bitmap.width, height * 1f / bitmap.height)
            imageMatrix.setScale(scale, scale)
            imageMatrix.postTranslate((width - bitmap.width * scale) / 2, (height - bitmap.height * scale) / 2)
        }
        this.bitmap = bitmap
        strokes.clear()
        invalidate()
    }

    /** The bitmap with the strokes rubbed out. */
    fun getBitmap(): Bitmap {
        val out = bitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        drawStrokes(Canvas(out))
        return out
    }

    fun setErase(erase: Boolean) {
        this.erase = erase
    }

    fun setSize(size: Float) {
        this.size = size
    }

    fun setDrawCallBack(callBack: (Boolean) -> Unit) {
        drawCallBack = callBack
    }

    fun isDoErase() = strokes.isNotEmpty()

    fun undo() {
        strokes.removeLastOrNull()
        changed()
    }

    fun reset() {
        strokes.clear()
        changed()
    }

    private fun changed() {
        invalidate()
        drawCallBack?.invoke(strokes.isNotEmpty())
    }

    private fun drawStrokes(canvas: Canvas) = strokes.forEach { (path, width) ->
        clear.strokeWidth = width
        canvas.drawPath(path, clear)
    }

    override fun onDraw(canvas: Canvas) {
        val picture = bitmap ?: return
        val layer = canvas.saveLayer(null, null)
        canvas.concat(imageMatrix)
        canvas.drawBitmap(picture, 0f, 0f, null)
        drawStrokes(canvas)
        canvas.restoreToCount(layer)
    }

    /** Touches handed on by the sticker view above. */
    fun onTouch(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        if (erase) {
            val point = floatArrayOf(event.x, event.y).also { Matrix().apply { imageMatrix.invert(this) }.mapPoints(it) }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(point[0], point[1]) } to size / imageMatrix.mapRadius(1f))
                MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(point[0], point[1])
                MotionEvent.ACTION_UP -> changed()
            }
        } else gesture.onTouch(imageMatrix, event)
        invalidate()
        return true
    }
}
