/*
 * Shape of the policy request's answer; every field starts non-null, so a reply without obj still
 * gives an empty pageUrl.
 */
package com.dalvania.nauhte.iss.loginAndVip.model

/** Reply of api/getPolicyInfo: the privacy page's path under the server's base URL. */
class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObj = PolicyInfoObj()
}

class PolicyInfoObj {
    var pageUrl: String = ""
}
