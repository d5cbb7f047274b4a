package com.dalvania.nauhte.iss.view

import android.graphics.Matrix
import android.view.MotionEvent
import kotlin.math.hypot

/** Applies a touch to a Matrix: one finger moves, two fingers zoom. */
class MatrixGesture {
    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f

    fun onTouch(matrix: Matrix, event: MotionEvent) {
        if (event.pointerCount > 1) {
            val distance = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
            if (event.actionMasked == MotionEvent.ACTION_MOVE && lastDistance > 0) {
                matrix.postScale(distance / lastDistance, distance / lastDistance, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
            }
            lastDistance = distance
        } else {
            if (event.actionMasked == MotionEvent.ACTION_MOVE && lastDistance == 0f) matrix.postTranslate(event.x - lastX, event.y - lastY)
            lastDistance = 0f
            lastX = event.x
            lastY = event.y
        }
    }
}
