/*
 * Paged list of information rows showing title, province and time. LoadMoreModule turns on the
 * library's load-more footer, so the screen can append further pages.
 */
package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.InformationDataModel
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InformationAdapter : BaseCheckPositionAdapter<InformationDataModel, BaseViewHolder>(
        R.layout.item_information), LoadMoreModule {

    /**
     * convert never reads checkPosition, so no row is drawn as selected.
     */
    override fun convert(holder: BaseViewHolder, item: InformationDataModel) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_address, item.provinceName)
        holder.setText(R.id.tv_time, item.time)
    }
}
