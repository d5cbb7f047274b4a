/*
 * Grid of clothing choices with one selected cell. setGender swaps in the image list from
 * PhotoUtils for a gender and sets the label prefix. convert labels each cell with that prefix
 * plus the cell's index and highlights the cell at checkPosition. A pair whose first value is 0 is
 * shown as the "无" (none) cell instead of an image.
 */
package com.dalvania.nauhte.iss.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.util.PhotoUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ClothingAdapter : BaseCheckPositionAdapter<Pair<Int, String>, BaseViewHolder>(R.layout.item_photo_clothing) {

    /**
     * Only "man", "woman" and "child" get their own prefix. Any other value is labelled like
     * "man".
     */
    private var  gender = "woman"

    init {
        // The cell at index 0 starts selected.
        checkPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
        // The index comes from the item's place in the data list. With setGender's list, for
        // example, the third entry is labelled "女装2".
        val position = getItemPosition(item)
        val tv = holder.getView<TextView>(R.id.tv_item)
        tv.text = when(gender) {
            "man" -> "男装${position}"
            "woman" -> "女装${position}"
            "child" -> "童装${position}"
            else -> "男装${position}"
        }

        // Label and divider share the selected state, so both change together when checkPosition
        // moves.
        tv.isSelected = getItemPosition(item) == checkPosition
        holder.getView<View>(R.id.divider).isSelected = tv.isSelected
        val ivNone = holder.getView<ImageView>(R.id.iv_color)
        val ivClothing = holder.getView<ImageView>(R.id.iv_hook)
        // The "无" text set here overrides the prefixed label. Each branch sets both images'
        // visibility, so a recycled cell never shows both.
        if (item.first == 0) {
            tv.text = "无"
            ivNone.visibility = View.VISIBLE
            ivClothing.visibility = View.GONE
        } else {
            ivNone.visibility = View.GONE
            ivClothing.visibility = View.VISIBLE
            ivClothing.setImageResource(item.first)
        }
    }

    /**
     * Gender is assigned before setList is called, so rows bound afterwards use the new prefix.
     */
    fun setGender(type: String) {
        gender = type
        val clothingImages = PhotoUtils.getClothingImages(type)
        setList(clothingImages)
    }

}
