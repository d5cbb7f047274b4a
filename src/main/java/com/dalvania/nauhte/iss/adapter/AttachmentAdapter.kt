/*
 * Shows each attachment string as the text of one row built from item_attachment.
 */
package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AttachmentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_attachment) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
