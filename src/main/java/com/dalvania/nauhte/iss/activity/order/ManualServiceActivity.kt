/*
 * Purchase page for 人工审核服务: init() fetches the name and prices, buy() checks that load and the
 * login, and the dialogs then lead to payOrder with serverType 1. Once payment is confirmed,
 * openContactForm() finds the paid order among the user's service orders and opens the form screen
 * with that record.
 */
package com.dalvania.nauhte.iss.activity.order

import android.annotation.SuppressLint
import android.content.Context
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.base.payOrder
import com.dalvania.nauhte.iss.dialog.PayWayDialog
import com.dalvania.nauhte.iss.dialog.VipBuyTipDialog
import com.dalvania.nauhte.iss.entity.AppServerConfigModel
import com.dalvania.nauhte.iss.entity.ServerOrderModel
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_manual_service.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/** 人工审核服务: the service and its price (member price for a VIP), confirm, pay way, pay; once paid, the contact form. */
@SuppressLint("SetTextI18n")
class ManualServiceActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity<ManualServiceActivity>()
        }
    }

    /**
     * Becomes true only after an answer with code 200; buy() refuses until then, so a failed or
     * pending load blocks ordering.
     */
    private var loaded = false

    override fun getLayoutId(): Int = R.layout.activity_manual_service

    override fun init() {
        topBar.setTitle("人工审核服务")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        tvBuy.setOnClickListener { buy() }
        showLoading()
        RxHttp.get("api/server/getServerConfig").asClass(AppServerConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code != 200) return@subscribe showErrorTip(it.msg)
                loaded = true
                tvServerName.text = it.data.serverName
                // A VIP sees the member price as the main price, while the member-price line is
                // shown to everyone.
                tvPrice.text = "¥" + if (UserManager.getInstance().isVip) it.data.memberPrice else it.data.normalPrice
                tvMemberPrice.text = "会员价：¥${it.data.memberPrice}"
            }, {
                hideLoading()
                showErrorTip("服务信息加载失败")
            })
    }

    private fun buy() {
        if (!loaded) return showErrorTip("服务信息加载失败")
        // When not logged in, the login screen opens and this purchase stops; the user must tap
        // buy again after logging in.
        if (!UserManager.getInstance().isLogin) return LoginIndexActivity.start(mContext)
        VipBuyTipDialog.showDialog(mContext, object : VipBuyTipDialog.TipListener {
            // The tip dialog's buy action opens the pay-way dialog, whose chosen pay type goes to
            // createOrder.
            override fun doBuy() = PayWayDialog(mContext) { createOrder(it) }.show()
        })
    }

    private fun createOrder(payType: String) {
        payOrder(payType, mapOf("serverType" to 1), { showErrorTip(it) }) { openContactForm(it) }
    }

    private fun openContactForm(orderNo: String) {
        // Searches only the first page of up to 20 of the user's type-1 orders; when no row
        // carries this orderNo, no screen opens.
        RxHttp.get("api/buyServerDetail/getBsBuyServerDetailPageByUserId")
            .add("serverType", 1)
            .add("userId", UserManager.getInstance().userId)
            .add("limit", 20)
            .add("page", 1)
            .asClass(ServerOrderModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                resp.data.firstOrNull { it.orderNo == orderNo }
                    ?.let { startActivity(ManualServiceWriteActivity.createIntent(mContext, it)) }
            }, { showErrorTip("订单查询失败") })
    }
}
