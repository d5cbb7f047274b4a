/*
 * Gathers the leaf views with ids anywhere below it and reports taps on them; no checked state is
 * kept.
 */
package com.dalvania.nauhte.iss.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** A radio group whose radios are any views with an id inside it (e.g. ImageViews in rows); a tap reports the radio's id. */
class CustomRadioGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setOnCheckedChangeListener(listener: (CustomRadioGroup, Int) -> Unit) {
        // Only views present at this call get listeners, and each radio's own click listener is
        // replaced.
        radios(this).forEach { radio -> radio.setOnClickListener { listener(this, radio.id) } }
    }

    /**
     * Nested groups are searched but never count as radios, and leaves without an id are skipped.
     * A row holding an ImageView with an id and a TextView without one gives only that ImageView.
     */
    private fun radios(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { if (it is ViewGroup) radios(it) else if (it.id != View.NO_ID) listOf(it) else emptyList() }
}
