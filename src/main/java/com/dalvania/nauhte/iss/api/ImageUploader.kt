/*
 * Reads the whole file at path into memory and posts it base64-encoded with type=foreground; a
 * non-empty foreground counts as success, and anything else as an error.
 */
package com.dalvania.nauhte.iss.api

import android.util.Base64
import com.dalvania.nauhte.iss.baidu.entity.BaiduApiModel
import com.milelin.idqh.timu.entity.ApiConfig
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.net.URL

/** Portrait cut-out by the body_seg segmentation service; the callback runs on a worker thread. */
object ImageUploader {

    /** The service's URL: the system property iss.segUrl, else on the app server's host. */
    private fun segUrl() = System.getProperty("iss.segUrl")
        ?: URL(URL(ApiConfig.baseUrl), "/rest/2.0/image-classify/v1/body_seg").toString()

    fun upload(path: String, callback: UploadCallback<BaiduApiModel>) {
        // The leading slash makes the relative URL replace any path in ApiConfig.baseUrl, so only
        // its scheme, host and port are kept.
        RxHttp.postForm(segUrl())
            .add("image", Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP))
            .add("type", "foreground")
            .asClass(BaiduApiModel::class.java)
            .subscribe({
                // An answer without foreground falls back to the server's error_msg, or to a fixed
                // text when that is null too.
                if (it.foreground.isNullOrEmpty()) callback.onError(it.errorMsg ?: "人像分割失败")
                else callback.onSuccess(it)
            }, { callback.onError("网络异常，请稍后重试") })
    }
}
