/*
 * Holds a nullable code, message and list of subscribed area records.
 */
package com.dalvania.nauhte.iss.entity

class SubscribeAreaModel {
    var code: Int? = null
    var data: List<SubscribeAreaDataModel>? = null
    var msg: String? = null
}
