/*
 * Shows one order passed in the "params_model" extra, and lets the user open a form to fill in
 * information for it or contact customer service. When the form returns an edited model, that
 * model replaces dataModel and is set as this screen's OK result under the same key.
 * OrderCenterActivity reads that result to update its row. Every click listener here drops repeat
 * taps within 200 ms of the previous accepted tap on the same view.
 */
package com.dalvania.nauhte.iss.activity.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.entity.ServerOrderDataModel
import com.dalvania.nauhte.iss.helper.AccountHelper
import com.dalvania.nauhte.iss.loginAndVip.ui.MineFragment
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import kotlinx.android.synthetic.main.activity_order_details.*
import org.jetbrains.anko.startActivity

/**
 * The labels below are built by string concatenation, which is what the SetTextI18n lint check
 * flags.
 */
@SuppressLint("SetTextI18n")
class OrderDetailsActivity : BaseActivity() {

    companion object {
        fun start(context: Context, model: ServerOrderDataModel) {
            context.startActivity<OrderDetailsActivity>("params_model" to model)
        }

        /**
         * Used with result launchers; start opens the screen without expecting a result. Both
         * helpers use the "params_model" key that init reads.
         */
        fun createIntent(context: Context, model: ServerOrderDataModel): Intent {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra("params_model", model)
            return intent
        }
    }

    /**
     * Holds the latest copy of the order. It is replaced when the form returns a model, so later
     * form launches pass the edited version.
     */
    private lateinit var dataModel: ServerOrderDataModel
    private lateinit var writeLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int = R.layout.activity_order_details
    override fun init() {
        // If the extra is missing, the screen finishes and returns before any view is touched, so
        // dataModel is never read uninitialized.
        dataModel = getExtraModel<ServerOrderDataModel>(intent, "params_model") ?: let {
            finish()
            return
        }

        topBar.setTitle(dataModel.serverName + "订单")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, this))

        // If no edited model comes back, no result is set here, so the list receives Android's
        // default canceled result and keeps its row.
        writeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val model = getExtraModel<ServerOrderDataModel>(result.data, "params_model")
                if (model != null) {
                    dataModel = model
                    val intent = Intent()
                    intent.putExtra("params_model", dataModel)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }

        val rightButton = topBar.addRightTextButton("填写信息", R.drawable.address_next)
        rightButton.textSize = 14f
        // The text button opens the fill-in form through writeLauncher.
        rightButton.setOnClickListener(WriteClickListener(rightButton, this))

        //客服
        qibContactService.setOnClickListener(ContactClickListener(qibContactService))

        tvTitle.text = dataModel.serverName + "订单"
        tvTime.text = "购买时间：${dataModel.createTime}"
        tvOrderId.text = "订单号：${dataModel.orderNo}"
        // Only the strings "1" and "2" map to their own labels; any other value gets the else
        // label.
        tvStauts.text = when (dataModel.auditingStatus) {
            "1" -> "正在处理"
            "2" -> "处理完成"
            else -> "待处理"
        }
    }


    class BackClickListener(private val targetView: View, private val owner: OrderDetailsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = targetView.getLastClickTime()
            //View是可check的，就不考虑双击的情况
            if (currentTime - lastTime > 200L || targetView is Checkable) {
                targetView.setLastClickTime(currentTime)
                owner.finish()
            }
        }
    }

    /**
     * owner.dataModel is read at click time, so after an edit the form opens with the updated
     * model.
     */
    class WriteClickListener(private val targetView: View, private val owner: OrderDetailsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = targetView.getLastClickTime()
            //View是可check的，就不考虑双击的情况
            if (currentTime - lastTime > 200L || targetView is Checkable) {
                targetView.setLastClickTime(currentTime)
                owner.writeLauncher.launch(ManualServiceWriteActivity.createIntent(owner.mContext, owner.dataModel))
            }
        }
    }

    class ContactClickListener(private val targetView: View) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = targetView.getLastClickTime()
            //View是可check的，就不考虑双击的情况
            if (currentTime - lastTime > 200L || targetView is Checkable) {
                targetView.setLastClickTime(currentTime)
                // Besides opening the contact service, an accepted tap sets MineFragment's refresh
                // flag.
                AccountHelper.getInstance().openContactService()
                MineFragment.setNeedRefresh(true)
            }
        }
    }
}
