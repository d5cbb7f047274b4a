/*
 * Shows one coupon image per ActivityCouponModel, loaded with Glide from the model's retUrl into
 * the row's ImageView.
 */
package com.dalvania.nauhte.iss.adapter

import android.widget.ImageView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.ActivityCouponModel
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SaveBackCouponAdapter : BaseQuickAdapter<ActivityCouponModel, BaseViewHolder>(R.layout.item_save_back_coupon) {

    override fun convert(holder: BaseViewHolder, item: ActivityCouponModel) {
        // Glide is bound to the adapter's context, so the request follows that context's
        // lifecycle.
        Glide.with(context).load(item.retUrl).into(holder.getView<ImageView>(R.id.iv_item))
    }

}
