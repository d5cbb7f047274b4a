package com.dalvania.nauhte.iss.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Ring of the test result: progress out of totalProgress, drawn clockwise from the top. */
class ResultProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var totalProgress = 0
        set(value) { field = value; invalidate() }
    var progress = 0
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        paint.color = 0x55FFFFFF
        canvas.drawArc(rect, 0f, 360f, false, paint)
        if (totalProgress <= 0) return
        paint.color = Color.WHITE
        canvas.drawArc(rect, -90f, 360f * progress.coerceAtMost(totalProgress) / totalProgress, false, paint)
    }
}
