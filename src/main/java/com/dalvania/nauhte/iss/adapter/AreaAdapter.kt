/*
 * Binds province names into a selectable list whose highlighted row is tracked by checkPosition in
 * BaseCheckPositionAdapter.
 */
package com.dalvania.nauhte.iss.adapter

import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.AreaDataModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AreaAdapter : BaseCheckPositionAdapter<AreaDataModel, BaseViewHolder>(R.layout.item_radar) {

    init {
        // A bound row's layout position is never -1, so no province starts highlighted.
        checkPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: AreaDataModel) {
        val tv = holder.getView<TextView>(R.id.tv_province)
        tv.text = item.provinceName
        // The highlight is set on every bind, so a recycled row drops any old highlight.
        tv.isSelected = checkPosition == holder.layoutPosition
    }
}
