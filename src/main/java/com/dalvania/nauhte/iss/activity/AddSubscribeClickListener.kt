/*
 * Finishes AddSubscribeActivity on click unless the click comes too soon after the last one. A
 * click passes only if more than debounceMillis have passed since the time stored on clickedView,
 * or if clickedView is Checkable.
 */
package com.dalvania.nauhte.iss.activity

import android.view.View
import android.widget.Checkable

import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

internal class AddSubscribeClickListener(private val clickedView: View, private val debounceMillis: Long, private val activity: AddSubscribeActivity) : View.OnClickListener {
	override fun onClick(v: View) {

		val currentTimeMillis = System.currentTimeMillis()
		if (currentTimeMillis - clickedView.getLastClickTime() > debounceMillis || clickedView is Checkable) {

			// Stores the time before finishing, so a second tap within the window is dropped.
			clickedView.setLastClickTime(currentTimeMillis)
			activity.finish()
		}
	}
}
