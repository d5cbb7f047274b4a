/*
 * Update details: version and app names, APK URL and update notes, plus an isRenew flag that
 * defaults to 1.
 */
package com.dalvania.nauhte.iss.entity

class AppUpdateModel {
    var versionName = ""
    /**
     * 是否需要更新
     */
    var isRenew = 1
    var appName = ""
    var apkUrl = ""
    var renewContent = ""
}
