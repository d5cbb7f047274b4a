package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.Background
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BackgroundAdapter : BaseCheckPositionAdapter<Background, BaseViewHolder>(R.layout.item_photo_background,
    Background.loadBase()) {

    /**
     * The first background starts out selected.
     */
    init {
        checkPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: Background) {
        holder.setImageResource(R.id.iv_color, item.resId)
        // The hook mark is visible only on the item whose position equals checkPosition. Every row
        // sets it explicitly, so recycled rows do not keep a stale hook.
        holder.setVisible(R.id.iv_hook, checkPosition == getItemPosition(item))
    }
}
