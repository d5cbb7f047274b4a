package com.dalvania.nauhte.iss.view.stickers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalvania.nauhte.iss.view.MatrixGesture

/** Stickers (the clothing) over the portrait, moved and zoomed by touch; other touches go to the listener. */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val stickers = mutableListOf<Pair<Bitmap, Matrix>>()
    private var current: Pair<Bitmap, Matrix>? = null
    private var locked = false
    private var listener: ((MotionEvent) -> Unit)? = null
    private val gesture = MatrixGesture()

    fun setMyOnTouchListener(listener: (MotionEvent) -> Unit) {
        this.listener = listener
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun isNoneSticker() = stickers.isEmpty()

    fun addSticker(bitmap: Bitmap, matrix: Matrix) {
        stickers.add(bitmap to matrix)
        invalidate()
    }

    fun removeAllStickers() {
        stickers.clear()
        invalidate()
    }

    /** The stickers alone, at the view's size. */
    fun createBitmap(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    override fun onDraw(canvas: Canvas) = stickers.forEach { canvas.drawBitmap(it.first, it.second, null) }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) current = if (locked) null else stickers.lastOrNull { (bitmap, matrix) ->
            val point = floatArrayOf(event.x, event.y).also { Matrix().apply { matrix.invert(this) }.mapPoints(it) }
            point[0] in 0f..bitmap.width.toFloat() && point[1] in 0f..bitmap.height.toFloat()
        }
        val sticker = current ?: return true.also { listener?.invoke(event) }
        gesture.onTouch(sticker.second, event)
        invalidate()
        return true
    }
}
