/*
 * Holds a subject's done and total question counts plus two flag strings.
 */
package com.dalvania.nauhte.iss.entity

class SubjectModel {
    var questionDoneCount: Int = 0 //已做数量
    var questionTotal: Int = 0 //题目总数
    var flag: String = ""
    var flagType: String = ""
}
