/*
 * Wraps one detail record, whose code starts at -1 and whose nullable object starts filled.
 */
package com.dalvania.nauhte.iss.entity

class InformationDetailModel {
    var code: Int = -1
    var `object`: InformationDetailDataModel? = InformationDetailDataModel()
    var msg: String = ""
    var pageCount = 0
}
