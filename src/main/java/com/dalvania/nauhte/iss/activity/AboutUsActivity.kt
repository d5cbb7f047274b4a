/*
 * Shows a static about screen with a fixed version label. When AppConfig.showCustomerService is
 * set, it also shows a customer-service contact line and working-hours text. The back button
 * closes the screen through a debounced listener.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.view.View

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.session.AppConfig
import com.dalvania.nauhte.iss.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        val backButton = topBar.addLeftBackImageButton()
        // AboutUsClickListener finishes this activity only if more than 200 ms have passed since
        // the last click recorded on backButton.
        backButton.setOnClickListener(                AboutUsClickListener(backButton, 200L, this@AboutUsActivity))
        tv_app_version.text = "V2.2.3"
        // Each branch sets both views' visibility, so the result does not depend on the layout
        // defaults.
        if (AppConfig.showCustomerService) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE
            tv_customer_service.text = "客服QQ: ${AppConfig.customerServiceQq}"
            tv_service_des.text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }
    }


}
