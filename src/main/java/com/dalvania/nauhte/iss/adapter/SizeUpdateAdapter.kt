/*
 * Lists six fixed size ranges, each a Pair of minimum and maximum in KB; a row's label is built
 * from its pair, so 20L to 50L reads 20KB-50KB.
 */
package com.dalvania.nauhte.iss.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvania.nauhte.iss.R

/** Preset file-size ranges in KB (min to max). */
class SizeUpdateAdapter : BaseQuickAdapter<Pair<Long, Long>, BaseViewHolder>(
    R.layout.item_size_update,
    mutableListOf(10L to 20L, 10L to 30L, 20L to 50L, 30L to 100L, 50L to 200L, 100L to 500L)
) {
    override fun convert(holder: BaseViewHolder, item: Pair<Long, Long>) {
        holder.setText(R.id.tv_item, "${item.first}KB-${item.second}KB")
    }
}
