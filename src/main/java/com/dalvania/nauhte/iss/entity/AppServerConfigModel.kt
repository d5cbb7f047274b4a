/*
 * Response envelope that pairs code and msg with a config payload starting as an empty instance.
 */
package com.dalvania.nauhte.iss.entity

class AppServerConfigModel {
    var code = 0
    var msg = ""
    var data: AppServerConfigDataModel = AppServerConfigDataModel()
}
