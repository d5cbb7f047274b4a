/*
 * Unlike the other wrappers, every field here is nullable and starts null, so readers must
 * null-check.
 */
package com.dalvania.nauhte.iss.entity

class ProvinceListModel {
    var code: Int? = null
    var msg: String? = null
    var data: List<AreaDataModel>?= null
}
