/*
 * Serializable region record that nests child regions in childData, forming a tree, where
 * childData stays null until it is assigned.
 */
package com.dalvania.nauhte.iss.entity

import java.io.Serializable

class AreaDataModel : Serializable {
    var id = ""
    var provinceName = ""
    var provinceType: String = ""
    var superiorId = ""
    var status = ""
    var createTime = ""
    var lastUpdateTime = ""
    var childData: List<AreaDataModel>? = null
}
