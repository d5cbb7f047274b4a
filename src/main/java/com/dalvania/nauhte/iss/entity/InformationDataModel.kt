/*
 * Carries one news item's province, id, title and time, all strings defaulting to empty.
 */
package com.dalvania.nauhte.iss.entity

/**
 * 资讯
 */
class InformationDataModel {
    var provinceId: String = ""
    var provinceName: String = ""
    var id: String = ""
    var title: String = ""
    var time: String = ""
}
