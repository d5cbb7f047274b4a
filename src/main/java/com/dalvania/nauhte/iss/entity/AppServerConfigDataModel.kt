/*
 * Holds a service's name, normal and member prices, and customer-service phone, all kept as
 * strings that default to empty.
 */
package com.dalvania.nauhte.iss.entity

class AppServerConfigDataModel {
    /**
     * 服务名称
     */
    var serverName = ""

    /**
     * 普通用户价格
     */
    var normalPrice = ""

    /**
     * 会员价格
     */
    var memberPrice = ""

    /**
     * 客服手机号
     */
    var customServerPhone = ""
}
