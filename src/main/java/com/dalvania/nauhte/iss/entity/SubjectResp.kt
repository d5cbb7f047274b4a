/*
 * Holds a status code, message and a nullable list of subjects.
 */
package com.dalvania.nauhte.iss.entity

class SubjectResp {
    var code: Int = 0
    var data: ArrayList<SubjectModel>? = null
    var msg: String = ""
}
