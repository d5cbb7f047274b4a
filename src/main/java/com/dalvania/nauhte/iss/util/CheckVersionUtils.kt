/*
 * Sends the installed version name to the update request and shows a long toast when the answer
 * has code 200 and isRenew 1; failures are ignored.
 */
package com.dalvania.nauhte.iss.util

import android.widget.Toast
import com.dalvania.nauhte.iss.App
import com.dalvania.nauhte.iss.entity.AppUpdateResp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

/** Asks the server for a newer version and tells the user of it; nothing is installed. */
object CheckVersionUtils {

    @JvmStatic
    fun checkAppVersion() {
        val app = App.getInstance()
        // A missing versionName is sent as an empty string.
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        RxHttp.postForm("api/getAppUpdate").add("versionName", versionName).asClass(AppUpdateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200 && it.obj.isRenew == 1) {
                    // The application context lets the toast show with no activity open.
                    Toast.makeText(app, "发现新版本V${it.obj.versionName}，请到应用市场更新", Toast.LENGTH_LONG).show()
                }
            }, { })
    }
}
