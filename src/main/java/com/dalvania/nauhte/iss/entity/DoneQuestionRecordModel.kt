package com.dalvania.nauhte.iss.entity

import org.litepal.crud.LitePalSupport

/**
 * Every field is a String, resultStatus included, so compare it with "1", not 1.
 */
class DoneQuestionRecordModel(
    val testPaperId:String,//试卷
    val testQuestionsId:String,//试题
    val flag:String,//题目类型
    val resultStatus:String//1作答正确 其它作答错误
):LitePalSupport()
