/*
 * Keeps the system splash screen up until init clears a flag, then on resume shows the privacy
 * dialog and moves on to LauncherActivity once consent is given or no dialog is needed.
 * onCreateSplash installs the splash screen and init then reads it, so onCreateSplash must run
 * first or the lateinit access throws. keepSplashVisible feeds the splash screen's keep-on-screen
 * condition, and splashDone gates onResume; the same coroutine sets both.
 */
package com.dalvania.nauhte.iss.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.dalvania.nauhte.iss.App
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import java.util.concurrent.atomic.AtomicBoolean

class StartActivity : BaseActivity() {
    private val keepSplashVisible = AtomicBoolean(true)
    private lateinit var mCoroutineScope: CoroutineScope
    private lateinit var mSplashScreen: SplashScreen
    private var splashDone = false

    override fun getLayoutId(): Int = R.layout.activity_start

    override fun onCreateSplash() {
        super.onCreateSplash()
        mSplashScreen = installSplashScreen()
    }

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Undispatched: the flag is set before the first onResume looks at it.
        mCoroutineScope.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            // The body has no suspension point, so with UNDISPATCHED it runs to the end on the
            // calling thread inside init and never reaches Dispatchers.Default.
            splashDone = true
            keepSplashVisible.compareAndSet(true, false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (splashDone) showPrivacyDialog()
    }

    private fun showPrivacyDialog(splashScreenViewProvider: SplashScreenViewProvider? = null) {
        // A false result from showPrivacy means no dialog was shown, so the app goes straight on;
        // the only call passes no provider, so each remove is a no-op.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
            override fun onNegativeClick() {
                splashScreenViewProvider?.remove()
                finish()
            }
            override fun onPositiveClick(dialog: PrivacyDialog) {
                splashScreenViewProvider?.remove()
                dialog.dismiss()
                goToLauncher()
            }
        })) {
            splashScreenViewProvider?.remove()
            goToLauncher()
        }
    }

    private fun goToLauncher() {
        // Reached after a positive click and also when no dialog is shown, and in both cases
        // reports consent to the Umeng SDK.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        startActivity<LauncherActivity>()
        finish()
        // Zero resource ids turn off both animations, so the switch to LauncherActivity has no
        // transition.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope built in init, which must have run or the lateinit access throws.
        mCoroutineScope.cancel()
    }
}
