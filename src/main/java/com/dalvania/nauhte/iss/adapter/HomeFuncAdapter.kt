/*
 * Grid of icon tiles where each item is a drawable resource id placed into the tile's img view.
 */
package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeFuncAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_title) {

    protected fun bindIcon(baseViewHolder: BaseViewHolder, icon: Int) {
        baseViewHolder.setImageResource(R.id.img, icon)
    }

    override fun convert(baseViewHolder: BaseViewHolder, icon: Int) {
        // Binding is routed through bindIcon, so a subclass can change how the icon is applied.
        bindIcon(baseViewHolder,icon);
    }
}
