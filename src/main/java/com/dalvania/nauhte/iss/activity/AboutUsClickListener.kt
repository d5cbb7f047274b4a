/*
 * Closes AboutUsActivity on click but drops repeat clicks. With debounceMillis 200, a click 150 ms
 * after the last recorded one is ignored, and one 250 ms after finishes the activity.
 */
package com.dalvania.nauhte.iss.activity

import android.view.View
import android.widget.Checkable

import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

internal class AboutUsClickListener(private val clickedView: View, private val debounceMillis: Long, private val activity: AboutUsActivity) : View.OnClickListener {
	override fun onClick(v: View) {

		val currentTimeMillis = System.currentTimeMillis()
		// The time is read from clickedView, not from v, and a Checkable clickedView skips the
		// time check.
		if (currentTimeMillis - clickedView.getLastClickTime() > debounceMillis || clickedView is Checkable) {

			clickedView.setLastClickTime(currentTimeMillis)
			activity.finish()
		}
	}
}
