/*
 * Holds a status code, message and list of server orders.
 */
package com.dalvania.nauhte.iss.entity

class ServerOrderModel {
    var code: Int = 0
    var msg: String = ""
    var data: ArrayList<ServerOrderDataModel> = arrayListOf()
}
