/*
 * Shows a non-draggable, non-cancelable bottom sheet that lists attachments and passes download
 * requests to a listener supplied by the caller. initView splits the semicolon-separated name and
 * path strings into two lists, then builds the list and wires the buttons. Both lists are
 * lateinit, so that order must hold. Tapping a row reports its position along with both whole
 * lists, while the all-download button passes only the two lists. The all-download, VIP and close
 * buttons each ignore a tap that comes within 200 ms of the last accepted one.
 */
package com.dalvania.nauhte.iss.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.adapter.AttachmentAdapter
import com.dalvania.nauhte.iss.base.BaseBottomSheetDialog
import com.dalvania.nauhte.iss.loginAndVip.ui.VipCenterActivity
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import kotlinx.android.synthetic.main.dialog_attachment.*

/**
 * DOC：附件弹框
 */
class AttachmentDialog constructor(
    var mContext: Context,
    private val fileNameListString: String,
    private val fileOSSListString: String,
    private val mListener: IClickListener?
) : BaseBottomSheetDialog(mContext) {

    // Names shown one per row; a row's adapter position is an index into this list.
    private lateinit var listFileName: MutableList<String>
    // Paths handed to the listener next to the names; they are trimmed apart from listFileName, so
    // the size of this list comes from its own string.
    private lateinit var listOssPath: MutableList<String>

    private fun initAdapter() {
        val mAdapter = AttachmentAdapter()
        rvAttachment.layoutManager = LinearLayoutManager(mContext)
        rvAttachment.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.llParentView)
        // Only llParentView is registered as a child-click target, so this is the only branch
        // reached.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.llParentView -> {
                    // 单个下载
                    mListener?.doSingleDownload(listOssPath, listFileName, position)
                }
            }
        }
        mAdapter.setList(listFileName)
    }

    private fun setListener() {
        val allDownloadView = tvAllDownload
        allDownloadView.setOnClickListener {
            // The last-click time is kept per view and updated only when a tap is accepted. Taps
            // at 1000 ms and 1150 ms are 150 apart, which is not over 200, so the second is
            // dropped; a gap of exactly 200 is dropped too. A Checkable view skips the time check.
            val currentTimeMillis = System.currentTimeMillis()
            // 200ms 内忽略重复点击
            if (currentTimeMillis - getLastClickTime(allDownloadView) > 200L || allDownloadView is Checkable) {
                setLastClickTime(allDownloadView, currentTimeMillis)
                // 全部下载
                mListener?.doAllDownload(listOssPath, listFileName)
            }
        }

        val openVipView = tvOpenVip
        openVipView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 200ms 内忽略重复点击
            if (currentTimeMillis - getLastClickTime(openVipView) > 200L || openVipView is Checkable) {
                setLastClickTime(openVipView, currentTimeMillis)
                // 开通VIP
                VipCenterActivity.start(mContext)
            }
        }

        val closeView = ivClose
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 200ms 内忽略重复点击
            if (currentTimeMillis - getLastClickTime(closeView) > 200L || closeView is Checkable) {
                setLastClickTime(closeView, currentTimeMillis)
                dismiss()
            }
        }

    }

    override fun initView() {
        // "a;b;" splits to ["a", "b", ""], and the empty tail is dropped, giving two names. An
        // empty string gives [""], which ends as an empty list. split never returns an empty list,
        // so lastNameIndex is at least 0.
        listFileName = fileNameListString.split(";").toMutableList()
        val lastNameIndex = listFileName.size - 1
        if (TextUtils.isEmpty(listFileName[lastNameIndex])) {
            listFileName.removeAt(lastNameIndex)
        }
        // Paths get the same trimming as names: "p1;p2;" gives ["p1", "p2"].
        listOssPath = fileOSSListString.split(";").toMutableList()
        val lastPathIndex = listOssPath.size - 1
        if (TextUtils.isEmpty(listOssPath[lastPathIndex])) {
            listOssPath.removeAt(lastPathIndex)
        }

        // Both lists must be filled before these run, since the adapter and the click handlers
        // read them.
        initAdapter()
        setListener()
    }

    override fun getContentViewId(): Int = R.layout.dialog_attachment

    override fun isDraggable(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }

    // Both methods receive the dialog's own list objects, so any change the listener makes to them
    // also changes what the dialog holds.
    interface IClickListener {
        fun doSingleDownload(fileUrls: MutableList<String>, fileNameList: MutableList<String>, position: Int)
        fun doAllDownload(fileUrls: MutableList<String>, fileNameList: MutableList<String>)
    }

}
