/*
 * Holds one subscribed area record as string fields, defaulting to empty, and is Serializable.
 * lastLevelArea picks which area name to show.
 */
package com.dalvania.nauhte.iss.entity

import android.text.TextUtils
import java.io.Serializable

class SubscribeAreaDataModel : Serializable {
    var id = ""
    var userId = ""
    var provinceId = ""
    var provinceName = ""
    var provinceSheng = ""
    var provinceShi = ""
    var provinceXian = ""
    var status = ""
    var createTime = ""
    var lastUpdateTime = ""

    /**
     * Returns provinceShi, or provinceSheng when provinceShi is empty or null; provinceXian is
     * never used.
     */
    val lastLevelArea: String
        get() {
            return if (TextUtils.isEmpty(provinceShi)) {
                provinceSheng
            } else {
                provinceShi
            }
        }
}
