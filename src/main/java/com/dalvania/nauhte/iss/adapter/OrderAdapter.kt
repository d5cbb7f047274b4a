/*
 * Paged list of purchase orders that shows each order's service name and creation time.
 * LoadMoreModule lets the screen append further pages.
 */
package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.ServerOrderDataModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OrderAdapter : BaseQuickAdapter<ServerOrderDataModel, BaseViewHolder>(R.layout.item_order), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ServerOrderDataModel) {

        // The service name is followed by the fixed suffix "订单", and the time gets a "购买时间："
        // label.
        holder.setText(R.id.tv_content, "${item.serverName}订单")
        holder.setText(R.id.tv_buy_time, "购买时间：${item.createTime}")
    }
}
