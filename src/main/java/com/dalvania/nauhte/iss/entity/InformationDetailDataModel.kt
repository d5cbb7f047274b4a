/*
 * Holds a news item's detail fields as plain strings defaulting to empty, and is Serializable so
 * it can go into a Bundle.
 */
package com.dalvania.nauhte.iss.entity

import java.io.Serializable

/**
 * 资讯详情
 */
class InformationDetailDataModel: Serializable {
    var provinceId: String = ""
    var provinceName: String = ""
    var id: String = ""
    var title: String = ""
    var time: String = ""
    var href: String = ""
    var childTitle: String = ""
    var childTime: String = ""
    var childText: String = ""
    var ossFilePath: String = ""
    var childTextFileName: String= ""
    var childTextFileUrl: String= ""
}
