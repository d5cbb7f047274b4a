package com.dalvania.nauhte.iss.view.countdowntime

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Counts downTime down each second as HH:mm:ss; the listener runs when it reaches 0. */
class CountDownTimerView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var downTime = 0L
    var currentMills = 0L
        private set
    private var timer: CountDownTimer? = null
    private var listener: (() -> Unit)? = null

    fun setDownTimerListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun startDownTimer() {
        cancelDownTimer()
        show(downTime)
        timer = object : CountDownTimer(downTime, 1000) {
            override fun onTick(left: Long) = show(left)

            override fun onFinish() {
                show(0)
                listener?.invoke()
            }
        }.start()
    }

    fun cancelDownTimer() {
        timer?.cancel()
        timer = null
    }

    private fun show(left: Long) {
        currentMills = left
        text = format(left)
    }

    companion object {
        fun format(mills: Long): String {
            val s = mills / 1000
            return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        }
    }
}
