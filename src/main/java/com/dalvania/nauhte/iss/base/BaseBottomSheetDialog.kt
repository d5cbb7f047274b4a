/*
 * Builds the sheet in onCreate: content first, then the cancelable and draggable flags from the
 * overridable methods, then initView(), so initView() can find views and subclasses change
 * behaviour only by overriding the two flags.
 */
package com.dalvania.nauhte.iss.base

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet: its content from getContentViewId(), then initView(). */
abstract class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    abstract fun getContentViewId(): Int

    abstract fun initView()

    open fun isDraggable(): Boolean = true

    open fun isCancelable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        setCancelable(isCancelable())
        behavior.isDraggable = isDraggable()
        initView()
    }
}
