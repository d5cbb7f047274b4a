/*
 * Carries an order status response whose data is a plain Int next to code and message.
 */
package com.dalvania.nauhte.iss.entity

class OrderStatusModel {
    var code: Int = 0
    var msg: String = ""
    var data: Int = 0
}
