/*
 * Horizontal-style list of subscribed areas. It shows each area's last-level name and highlights
 * the entry whose layout position equals checkPosition.
 */
package com.dalvania.nauhte.iss.adapter

import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.SubscribeAreaDataModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InformationAreaAdapter : BaseCheckPositionAdapter<SubscribeAreaDataModel, BaseViewHolder>(R.layout.item_information_area) {

    init {
        // The first area starts selected.
        checkPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: SubscribeAreaDataModel) {
        val tv = holder.getView<TextView>(R.id.tv_province)
        tv.text = item.lastLevelArea
        // Each branch sets both text size and selection, so a recycled row drops any old
        // enlargement. The selected row is drawn at 16sp and the others at 14sp.
        if (checkPosition == holder.layoutPosition) {
            tv.textSize = 16f
            tv.isSelected = true
        } else {
            tv.textSize = 14f
            tv.isSelected = false
        }
    }
}
