/*
 * setBitmapAndColor() stores the photo, its IdPhoto and optional colors and triggers a redraw.
 * onDraw() then asks TypesettingPhotoConfig.calc for the grid at the view's current size and draws
 * each cell as background, photo and, when enabled, an outline. The photo is rotated once on
 * setting, so onDraw only scales it.
 */
package com.dalvania.nauhte.iss.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.entity.TypesettingPhotoConfig

/** The 6x4 in print sheet: the photo repeated in the grid TypesettingPhotoConfig lays out, with cut lines. */
class TypesettingPhoto @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var bitmap: Bitmap? = null
    private var idPhoto: IdPhoto? = null
    private var colors: IntArray? = null
    private var showLine = true
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val line = Paint().apply { style = Paint.Style.STROKE; color = Color.LTGRAY }

    fun setBitmap(bitmap: Bitmap, idPhoto: IdPhoto) = setBitmapAndColor(bitmap, idPhoto, null)

    fun setBitmapAndColor(bitmap: Bitmap, idPhoto: IdPhoto, colors: IntArray?) {
        // The rotation is decided on a fixed 1440 by 960 area instead of the view's size, so it
        // gives the same answer before and after layout.
        val rotate = TypesettingPhotoConfig.calc(idPhoto, 1440, 960).needRotate
        this.bitmap = if (rotate) Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(90f) }, true) else bitmap
        this.idPhoto = idPhoto
        this.colors = colors
        invalidate()
    }

    fun hideLine(hide: Boolean) {
        showLine = !hide
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        val photo = bitmap ?: return
        val config = TypesettingPhotoConfig.calc(idPhoto!!, width, height)
        for (i in 0 until config.rows) for (j in 0 until config.columns) {
            // Neighbouring cells are drawWidth or drawHeight plus an 8 px gap apart; for example
            // column 2 with drawWidth 100 starts at startX + 216.
            val left = (config.startX + j * (config.drawWidth + 8)).toFloat()
            val top = (config.startY + i * (config.drawHeight + 8)).toFloat()
            val cell = RectF(left, top, left + config.drawWidth, top + config.drawHeight)
            colors?.let {
                // Two or more colours make a top-to-bottom gradient spanning just this cell; one
                // colour is a flat fill.
                if (it.size > 1) fill.shader = LinearGradient(left, cell.top, left, cell.bottom, it, null, Shader.TileMode.CLAMP)
                else fill.color = it[0]
                canvas.drawRect(cell, fill)
            }
            // A null source rect draws the whole bitmap, scaled into the cell.
            canvas.drawBitmap(photo, null, cell, null)
            if (showLine) canvas.drawRect(cell, line)
        }
    }
}
