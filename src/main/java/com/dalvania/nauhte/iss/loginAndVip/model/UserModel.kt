/*
 * Shapes of the user requests' answers; UserManager keeps a UserModel as JSON in preferences and
 * reads vipTimes as an integer, falling back to 0.
 */
package com.dalvania.nauhte.iss.loginAndVip.model

/** The signed-in user as the server keeps it; vipTimes is the number of photo saves left. */
data class UserModel(
    var userId: String = "",
    var nickName: String? = null,
    var isVip: Boolean = false,
    var vipExpireTime: String? = null,
    var vipTimes: String = "0"
)

data class UserResp(val code: Int = 0, val msg: String? = null, val data: UserModel? = null)
