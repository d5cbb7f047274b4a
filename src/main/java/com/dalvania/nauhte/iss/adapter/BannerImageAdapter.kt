/*
 * Banner adapter that shows a list of drawable resource ids as images. The banner library asks
 * onCreateHolder for a holder, then onBindView for each slide. onBindView passes its work to
 * bindImage, which sets the slide's resource on the holder's ImageView.
 */
package com.dalvania.nauhte.iss.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvania.nauhte.iss.R
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(data: List<Int>,
                         private val layoutId: Int = R.layout.item_banner_image)
    : BannerAdapter<Int, BannerImageAdapter.Holder>(data) {

    /**
     * Binding goes through bindImage, so all image setting happens in one method.
     */
    override fun onBindView(holder: Holder, data: Int, position: Int, size: Int) {
        bindImage(holder, data, position, size)
    }

    fun bindImage(holder: Holder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        // The layout set in the constructor is used for every slide. That layout must contain an
        // ImageView with id iv_item, which Holder looks up.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return Holder(view)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_item)
    }
}
