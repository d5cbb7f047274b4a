/*
 * Shows a form where the buyer of an order gives WeChat, phone and QQ contact details, prefilled
 * from the ServerOrderDataModel passed under the "params_model" extra. Submitting copies the
 * fields into that model, posts them with the order number, and on code 200 shows a dialog after
 * which the updated model is returned as RESULT_OK. If the model already has a phone number, the
 * form is locked and the submit button hidden, and that hidden state is what lets doOnBackPressed
 * leave. The three nested listeners share one throttle rule based on each view's stored last-click
 * time.
 */
package com.dalvania.nauhte.iss.activity.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.InputType
import android.view.View
import android.widget.Checkable
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.dialog.MsgDialog
import com.dalvania.nauhte.iss.entity.AppServerConfigModel
import com.dalvania.nauhte.iss.entity.ServerOrderDataModel
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.ToastHelper
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_manual_service_write.*
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ManualServiceWriteActivity : BaseActivity() {

    /**
     * Assigned in init before any listener is attached; validateInput writes into this same
     * object, so it is what gets posted and returned.
     */
    private lateinit var mDataModel: ServerOrderDataModel

    override fun init() {
        val model = getExtraModel<ServerOrderDataModel>(intent, "params_model")
        // Without a model the activity finishes before mDataModel is assigned, so no listener can
        // reach the uninitialised lateinit field.
        if (model == null) {
            finish()
            return
        }
        mDataModel = model
        topBar.setTitle("人工审核服务信息填写")
        val backButton = topBar.addLeftBackImageButton()
        // The back button goes through doOnBackPressed, so it must obey the same rule about
        // unsubmitted info as the system back action.
        backButton.setOnClickListener(ThrottledBackClickListener(backButton, 200L, this))
        etWechat.setText(mDataModel.userWx)
        etPhone.setText(mDataModel.userPhone)
        etQQ.setText(mDataModel.userQq)

        tvCutWx.text = "support_demo"
        //添加下划线
        tvCut.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvCut.paint.isAntiAlias = true
        tvCut.setOnClickListener(CopyWechatClickListener(tvCut, 200L, this))
        qibCommit.setOnClickListener(CommitClickListener(qibCommit, 200L, this))
        // A non-empty phone means the info already exists, so the submit button is hidden and
        // TYPE_NULL stops keyboard editing of the three fields.
        if (mDataModel.userPhone.isNotEmpty()) {
            qibCommit.visibility = View.INVISIBLE
            etWechat.inputType = InputType.TYPE_NULL
            etPhone.inputType = InputType.TYPE_NULL
            etQQ.inputType = InputType.TYPE_NULL
        }
    }

    /**
     * Each field is written into the model before it is checked, in the order WeChat, phone, QQ,
     * stopping at the first empty one. For example, WeChat "a" with an empty phone sets userWx to
     * "a", shows the phone toast and leaves userQq unchanged.
     */
    private fun validateInput(): Boolean {
        mDataModel.userWx = etWechat.text.toString()
        if (mDataModel.userWx.isEmpty()) {
            ToastHelper.showError("请填写微信号")
            return false
        }
        mDataModel.userPhone = etPhone.text.toString()
        if (mDataModel.userPhone.isEmpty()) {
            ToastHelper.showError("请填写手机号")
            return false
        }
        mDataModel.userQq = etQQ.text.toString()
        if (mDataModel.userQq.isEmpty()) {
            ToastHelper.showError("请填QQ号")
            return false
        }
        return true
    }

    private fun submitUserInfo() {
        // Both the success and error handlers hide this loading indicator.
        showLoading()
        RxHttp.postForm("api/buyServerDetail/saveServerUserInfo")
            .add("userId", UserManager.getInstance().userId)
            .add("userQq", mDataModel.userQq)
            .add("userWx", mDataModel.userWx)
            .add("userPhone", mDataModel.userPhone)
            .add("orderNo", mDataModel.orderNo)
            .asClass(AppServerConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { model: AppServerConfigModel ->
                    handleCommitSuccess(model)
                },
                { e: Throwable -> handleCommitError(e) }
            )
    }

    private fun handleCommitSuccess(model: AppServerConfigModel) {
        hideLoading()
        // Any other code shows the server's msg and leaves the form open for another try.
        if (model.code == 200) {
            hideLoading()
            MsgDialog(
                mContext,
                "请等待客服人员联系您处理！您可以通过：我的-》订单中心-》查看详情，查找购买" + mDataModel.serverName + "。",
                "联系方式填写成功",
                "我已知晓",
                "查看订单"
            ) { index ->
                if (index == 1) {
                    // When the dialog reports index 1 the order details open first; with either
                    // choice the updated model is then returned and the activity closes.
                    OrderDetailsActivity.start(mContext, mDataModel)
                }
                val returnIntent = Intent()
                returnIntent.putExtra("params_model", mDataModel)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }.show()
        } else {
            ToastHelper.showError(model.msg)
        }
    }

    private fun handleCommitError(e: Throwable) {
        // A network or parsing failure gets a generic retry message and the form stays editable.
        hideLoading()
        ToastHelper.showError("添加失败, 请重试")
    }

    private fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        ToastHelper.showSuccess("已成功复制到剪切板")
    }

    // Each listener ignores clicks that come within [time] ms of the previous one on [target].
    class CopyWechatClickListener(
        private val target: View,
        private val time: Long,
        private val activity: ManualServiceWriteActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // A click counts only if more than time ms have passed since the last stored click.
            // With the last click at 1000 and time 200, a click at 1150 is ignored and one at 1250
            // is accepted and stored. Checkable views always pass.
            if (currentTime - target.getLastClickTime() > time || target is Checkable) {
                target.setLastClickTime(currentTime)
                activity.copyText(activity.mContext, "support_demo")
            }
        }
    }
    class CommitClickListener(
        private val target: View,
        private val time: Long,
        private val activity: ManualServiceWriteActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getLastClickTime() > time || target is Checkable) {
                target.setLastClickTime(currentTime)
                // Submission happens only after all three fields pass validation.
                if (activity.validateInput()) activity.submitUserInfo()
            }
        }
    }

    class ThrottledBackClickListener(
        private val target: View,
        private val time: Long,
        private val activity: ManualServiceWriteActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getLastClickTime() > time || target is Checkable) {
                target.setLastClickTime(currentTime)
                activity.doOnBackPressed()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_manual_service_write

    override fun doOnBackPressed() {
        // Leaving is allowed only when init hid the submit button; otherwise the user is warned
        // and stays.
        if (qibCommit.visibility == View.INVISIBLE) {
            super.doOnBackPressed()
        } else {
            ToastHelper.showError("未提交服务信息\n将无法正常为您服务")
        }
    }

    companion object {
        /**
         * Stores the model under the same "params_model" key that init reads.
         */
        fun createIntent(context: Context, model: ServerOrderDataModel): Intent {
            val intent = Intent(context, ManualServiceWriteActivity::class.java)
            intent.putExtra("params_model", model)
            return intent
        }
    }
}
