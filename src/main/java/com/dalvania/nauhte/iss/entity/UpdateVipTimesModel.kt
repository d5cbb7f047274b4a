/*
 * Holds a status code, message and a boolean result in obj.
 */
package com.dalvania.nauhte.iss.entity

class UpdateVipTimesModel {
    var code : Int = 0
    var msg : String = ""
    var obj : Boolean = false
}
