/*
 * Response envelope of code, msg and an obj update payload that starts as a default
 * AppUpdateModel.
 */
package com.dalvania.nauhte.iss.entity

class AppUpdateResp {
    var code = 0
    var msg = ""
    var obj: AppUpdateModel = AppUpdateModel()
}
