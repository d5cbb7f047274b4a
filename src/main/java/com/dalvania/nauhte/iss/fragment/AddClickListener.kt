/*
 * Opens the add-subscription screen through the fragment's context when the watched view is
 * clicked, but drops clicks that come too quickly.
 */
package com.dalvania.nauhte.iss.fragment

import android.view.View
import android.widget.Checkable

import com.dalvania.nauhte.iss.activity.AddSubscribeActivity
import com.dalvania.nauhte.iss.util.lastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime

/** 添加订阅按钮点击，按点击间隔防重复点击。 */
class AddClickListener(
    private val target: View, private val delay: Long,
    private val fragment: InformationFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // With delay 200, a click 150 ms after the last accepted one is dropped, while a Checkable
        // target always passes.
        if (currentTime - lastClickTime(target) > delay || target is Checkable) {
            setLastClickTime(target, currentTime)
            AddSubscribeActivity.start(fragment.contextOf())
        }
    }
}
