/*
 * Holds a status code, message and a non-null SwitchSetData.
 */
package com.dalvania.nauhte.iss.entity

class SwitchSetModel {
    var code: Int = 0
    var msg: String = ""
    var data: SwitchSetData = SwitchSetData()
}
