/*
 * Holds a status code, total count, message and list of questions.
 */
package com.dalvania.nauhte.iss.entity

class QuestionResp {
    var code : Int = 0
    var total : Int = 0
    var msg : String = ""
    var data : ArrayList<QuestionModel> = arrayListOf()
}
