/*
 * Binds each SubscribeAreaDataModel to a row that shows only its provinceName; convert() attaches
 * no listener, so handling for the delete button has to come from whoever uses the adapter.
 */
package com.dalvania.nauhte.iss.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.SubscribeAreaDataModel

/** The subscribed areas as chips, each with its delete button (tv_delete). */
class SubscribeAreaAdapter : BaseQuickAdapter<SubscribeAreaDataModel, BaseViewHolder>(R.layout.item_subscribe_area) {
    override fun convert(holder: BaseViewHolder, item: SubscribeAreaDataModel) {
        holder.setText(R.id.tv_province, item.provinceName)
    }
}
