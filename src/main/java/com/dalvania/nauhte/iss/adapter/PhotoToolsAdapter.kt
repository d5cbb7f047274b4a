/*
 * Lists ID photo specifications, one row per IdPhoto, with its title, print size in millimetres
 * and electronic size in pixels.
 */
package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhotoToolsAdapter : BaseQuickAdapter<IdPhoto, BaseViewHolder>(R.layout.item_photo_tools) {
    override fun convert(holder: BaseViewHolder, item: IdPhoto) {
        holder.setText(R.id.tv_name, item.title)
        // Width comes before height. For example, a 25 by 35 print size is shown as "25x35mm".
        holder.setText(R.id.tv_size_print, "${item.printingWidth}x${item.printingHeight}mm")
        holder.setText(R.id.tv_size_electronics, "${item.electronicWidth}x${item.electronicHeight}px")
    }
}
