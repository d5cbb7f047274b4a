/*
 * List of type names given at construction. The row whose layout position equals checkPosition is
 * drawn as selected.
 */
package com.dalvania.nauhte.iss.adapter

import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProvinceTypeAdapter(data: MutableList<String>) : BaseCheckPositionAdapter<String, BaseViewHolder>(R
        .layout.item_province_type, data) {

    init {
        // The first type starts selected.
        checkPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
        val textView = holder.getView<TextView>(R.id.tv_name)
        // Selection is set on every bind, so recycled rows do not keep an old state.
        textView.isSelected = checkPosition == holder.layoutPosition
    }
}
