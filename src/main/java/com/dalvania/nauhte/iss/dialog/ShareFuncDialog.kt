/*
 * Configures a bottom sheet with share, download-poster and close icons by overriding the layout,
 * cancelability, drag and view-init hooks of BaseBottomSheetDialog. Cancellation and dragging are
 * both turned off, so within this class the close icon is where the sheet dismisses itself.
 */
package com.dalvania.nauhte.iss.dialog

import android.content.Context
import android.widget.Checkable
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseBottomSheetDialog
import com.dalvania.nauhte.iss.loginAndVip.ui.VipCenterActivity
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import kotlinx.android.synthetic.main.dialog_share.*

class ShareFuncDialog(
    var mContext: Context,
    private val fileNameListString: String,
    private val fileOSSListString: String,
    private val mListener: IClickListener?
) : BaseBottomSheetDialog(mContext) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_share
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun initView() {
        setListener()
    }

    // Each icon uses the same 200 ms repeat-click check: it compares the current time with
    // getLastClickTime unless the view is Checkable, and stores the click time when the click is
    // accepted.
    private fun setListener() {
        ivShare.apply {
            // 200 毫秒内的重复点击不响应
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                }
            }
        }
        ivDownloadPoster.apply {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    // Opens VipCenterActivity without calling dismiss, so this handler leaves the
                    // sheet open.
                    VipCenterActivity.start(mContext)
                }
            }
        }
        ivClose.apply {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 200L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    dismiss()
                }
            }
        }
    }

    // Callback contract taking lists of file names and file OSS paths; doSingleDownload also
    // receives an index.
    interface IClickListener {
        fun doAllDownload(fileNameList: List<String>, fileOssPathList: List<String>)
        fun doSingleDownload(fileNameList: List<String>, fileOssPathList: List<String>, index: Int)
    }


}
