/*
 * Serves a fixed list of fragments that were built beforehand to a ViewPager by index; the page
 * count is the list size, and the caller decides the list's content and order.
 */
package com.dalvania.nauhte.iss.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalvania.nauhte.iss.base.BaseFragment

/** The main screen's pages, one fragment each; only the page shown is resumed. */
class FragmentAdapter(fm: FragmentManager, private val fragments: ArrayList<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
