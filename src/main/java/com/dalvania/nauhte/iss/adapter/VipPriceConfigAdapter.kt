/*
 * Shows each item's accName and productPrice with a ¥ sign and marks as selected the row whose
 * position equals checkPosition; checkPosition() in the base class triggers the rebinds that keep
 * this up to date.
 */
package com.dalvania.nauhte.iss.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel

/** The VIP goods, the selected one highlighted. */
class VipPriceConfigAdapter : BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder>(R.layout.item_vip_price) {

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        holder.setText(R.id.tvName, item.accName).setText(R.id.tvPrice, "¥${item.productPrice}")
        holder.itemView.isSelected = checkPosition == holder.layoutPosition
    }
}
