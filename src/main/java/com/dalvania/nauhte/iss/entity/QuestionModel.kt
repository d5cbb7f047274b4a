package com.dalvania.nauhte.iss.entity

import android.text.TextUtils
import java.io.Serializable

class QuestionModel : Serializable {
    /**
     * "id": 22,
     * "testPaperId": 14,//所属试卷
     * "type": 2,//题目类型
     * "isFree": 0,//是否免费
     * "year": 2021,//试卷年份
     * "title": "会化学法书指见直办绿",
     * "optionA": "美学全西决响斯飞林",//选项A
     * "optionB": "者量在来取安革按队",//选项B
     * "optionC": "台重教置元并委金式界",//选项C
     * "optionD": "型江好所站音子很理",//选项D
     * "correctOption": "1",//正确选项 1=A 2=B 3=AB 4=C
     * "analysis": "般从信重总有流平算他日又相油指候",//题目解析
     * "done": 0,//是否已完成作答
     * "wrong": 0//是否已做错
     */
    var id: String = ""
    var testPaperId: String = ""
    var type: String = ""
    var isFree = 0
    var year: String = ""
    var title: String = ""
    var optionA: String = ""
    var optionB: String = ""
    var optionC: String = ""
    var optionD: String = ""
    var correctOption: String = ""
    var analysis: String = ""
    var done: Int = 0//是否作答 0：未作答，1：已作答
    var wrong: Int = 0//是否作答错误
    var yourAnswer: String = ""
    var isCollect: Int = 0//是否收藏
    /**
     * subjectText maps these codes to names; any code not listed shows as 其他.
     */
    var flag: String = "" //科目：1:政治，2:经济，3:管理，4:公文，5:人文科技，6:法律

    // 题目选项类型(0:无C选项、1:单个正确选项、2:多个正确选项)
    val optionType: Int get() {
        // An empty optionC decides first: it gives 0 whatever correctOption holds.
        return if (TextUtils.isEmpty(optionC)) {
            0
        } else if (TextUtils.equals(correctOption,"1")||TextUtils.equals(correctOption,"2")
            ||TextUtils.equals(correctOption,"4")||TextUtils.equals(correctOption,"8")) {
            // 1, 2, 4 and 8 are single bits (3=AB is 1+2), so each marks exactly one correct
            // option; any other value, including an empty one, gives 2.
            1
        } else {
            2
        }
    }

    // 科目显示文字
    val subjectText: String
        get() =  when(flag) {
                "1"->"政治"
                "2"->"经济"
                "3"->"管理"
                "4"->"公文"
                "5"->"人文科技"
                "6"->"法律"
                else->"其他"
            }
}
