/*
 * A process-wide holder of the last pager passed to bind(), kept by weak reference so it does not
 * keep a destroyed screen alive; switchToMine() does nothing when no pager is bound or it has been
 * collected.
 */
package com.dalvania.nauhte.iss.helper

import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

/** Lets a tab switch the main screen's page; MainActivity hands over its pager. */
class MainTabHelper private constructor() {

    private var pager: WeakReference<ViewPager>? = null

    fun bind(pager: ViewPager) {
        this.pager = WeakReference(pager)
    }

    fun switchToMine() {
        // Index 3 is the pager's fourth page.
        pager?.get()?.currentItem = 3
    }

    companion object {
        private val instance = MainTabHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
