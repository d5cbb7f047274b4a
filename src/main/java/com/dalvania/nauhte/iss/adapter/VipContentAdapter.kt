/*
 * Items are drawable resource ids, each set straight into the row's image view; the caller decides
 * which pictures appear and in what order.
 */
package com.dalvania.nauhte.iss.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvania.nauhte.iss.R

/** The VIP benefits, one picture each. */
class VipContentAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_vip_content) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.ivContent, item)
    }
}
