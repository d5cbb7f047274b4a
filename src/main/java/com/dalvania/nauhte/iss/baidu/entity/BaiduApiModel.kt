/*
 * Gson fills these fields by name, with error_msg mapped to errorMsg; both stay null when the
 * answer lacks them.
 */
package com.dalvania.nauhte.iss.baidu.entity

import com.google.gson.annotations.SerializedName

/** The body_seg answer: foreground is a base64 PNG with a transparent background. */
class BaiduApiModel {
    var foreground: String? = null
    @SerializedName("error_msg")
    var errorMsg: String? = null
}
