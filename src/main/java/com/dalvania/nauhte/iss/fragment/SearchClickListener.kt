/*
 * Runs a title search in the information list when the search button is clicked, and drops clicks
 * that come too soon after the last accepted one unless the view is Checkable.
 */
package com.dalvania.nauhte.iss.fragment

import android.view.View
import android.widget.Checkable
import android.widget.EditText

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.util.lastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

/** 搜索按钮点击，按点击间隔防重复点击。 */
class SearchClickListener(
    private val target: View, private val delay: Long,
    private val fragment: InformationFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime(target) > delay || target is Checkable) {
            setLastClickTime(target, currentTime)
            // Surrounding spaces are trimmed, so a blank keyword reloads the list with no title
            // filter but keeps any province filter.
            val keyword = fragment.requireView().findViewById<EditText>(R.id.etSearch)
                .text.toString().trim()
            // Resetting to page 1 makes the results replace the list.
            fragment.page = 1
            fragment.loadInformation(true, keyword)
        }
    }
}
