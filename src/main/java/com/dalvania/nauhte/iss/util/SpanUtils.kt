/*
 * Collects text in one SpannableStringBuilder. Settings wait in fields until the next append or
 * create applies them from start to the end.
 */
package com.dalvania.nauhte.iss.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

/** Builds styled text; each setting applies to the text appended last. */
class SpanUtils {
    private val builder = SpannableStringBuilder()
    private var start = 0
    private var color: Int? = null
    private var clickSpan: ClickableSpan? = null

    fun append(text: CharSequence): SpanUtils {
        // Pending settings go on the previous piece before the new one begins:
        // append("A").setForegroundColor(c).append("B") colours only "A".
        applyLast()
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        this.color = color
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        clickSpan = span
        return this
    }

    fun create(): SpannableStringBuilder {
        applyLast()
        // The same builder is returned, so later appends still change it.
        return builder
    }

    private fun applyLast() {
        val end = builder.length
        color?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        clickSpan?.let { builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // Cleared after use so each setting applies to one piece only.
        color = null
        clickSpan = null
    }
}
