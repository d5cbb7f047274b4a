/*
 * Wraps a news list whose data stays null until set and whose code starts at -1.
 */
package com.dalvania.nauhte.iss.entity

/**
 * 资讯列表
 */
class InformationModel {
    var data: List<InformationDataModel>? = null
    var code: Int = -1
    var msg: String = ""
    var pageCount = 0
}
