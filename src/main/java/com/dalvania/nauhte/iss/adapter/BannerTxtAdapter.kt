/*
 * Banner adapter that shows one string per slide. It inflates item_banner_text for each holder and
 * writes the slide's string into that holder's TextView.
 */
package com.dalvania.nauhte.iss.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvania.nauhte.iss.R
import com.youth.banner.adapter.BannerAdapter

class BannerTxtAdapter(data: List<String>) : BannerAdapter<String, BannerTxtAdapter.Holder>(data) {
    override fun onBindView(holder: Holder, data: String, position: Int, size: Int) {
        holder.textView.text = data
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // adding it to the parent, since the banner's RecyclerView adds it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_text, parent, false)
        return Holder(view)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * item_banner_text must contain a TextView with id tv_item, or this throws.
         */
        val textView: TextView = view.findViewById(R.id.tv_item)
    }
}
