/*
 * Takes an account from the sign-in callback, posts it to the login request, saves the returned
 * user and closes. When opened from the VIP centre, it reopens that centre first. A loading
 * indicator covers the request and is hidden on every outcome.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui

import android.content.Context
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.loginAndVip.model.UserResp
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_login_index.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import signin.SignInStandIn

/** Login: the sign-in service gives the account, the server logs it in, and the screen closes. */
class LoginIndexActivity : BaseActivity() {

    companion object {
        /** toVip: the VIP centre sent the user here. */
        fun start(context: Context, toVip: Boolean = false) {
            // toVip travels as an intent extra that login reads after a successful reply.
            context.startActivity<LoginIndexActivity>("toVip" to toVip)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login_index

    override fun init() {
        topBar.setTitle("登录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        btnLogin.setOnClickListener { SignInStandIn.signIn(this) { login(it) } }
    }

    private fun login(account: String) {
        showLoading("正在登录...")
        RxHttp.postForm("api/user/login").add("account", account).asClass(UserResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code == 200 && it.data != null) {
                    // Saving with notify posts UserEvent, so screens such as MineFragment show the
                    // new user.
                    UserManager.getInstance().saveUser(it.data, true)
                    // The VIP centre is started before finish, so the user lands on it instead of
                    // the screen behind.
                    if (intent.getBooleanExtra("toVip", false)) VipCenterActivity.start(this)
                    finish()
                } else {
                    // The server's message is shown when it gives one.
                    showErrorTip(btnLogin, it.msg ?: "登录失败")
                }
            }, {
                hideLoading()
                showErrorTip(btnLogin, "登录失败")
            })
    }
}
