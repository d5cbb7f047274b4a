/*
 * Shows a full-width loading indicator with a tip text. The back key and outside touches close it
 * only when isCancelable is true.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dalvania.nauhte.iss.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.dialog_progress_loading.*

/**
 * Desc: 加载中的数据
 */
class ProgressLoadingDialog(
    var mContext: Context,
    private val tipsContent: String = "请稍后...",
    private val isCancelable: Boolean? = false
) : Dialog(mContext, R.style.ShapeLoadingDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress_loading)
        // Writes the screen width from QMUIDisplayHelper into the window's layout attributes.
        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        //设置点击Dialog外部任意区域关闭Dialog
        setCanceledOnTouchOutside(isCancelable == true)
        setCancelable(isCancelable == true)
        //设置提示内容
        tvTipsContent.text = tipsContent
    }

}
