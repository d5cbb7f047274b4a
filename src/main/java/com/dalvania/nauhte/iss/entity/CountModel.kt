/*
 * Holds practice statistics as int counts (total, done, successful, today's allowed and today's
 * done) that default to zero, while accuracyRate is kept as a string that defaults to empty.
 */
package com.dalvania.nauhte.iss.entity

class CountModel {
    /**
     * 总练习题数
     */
    var totalCount = 0

    /**
     * 已经刷题数
     */
    var userDoneCount = 0

    /**
     * 刷题总正确率
     */
    var accuracyRate = ""

    /**
     * 成功刷题数
     */
    var userSuccessCount = 0

    /**
     * 今日可刷题
     */
    var TodayTaskQuestionsCount = 0

    /**
     * 今日已刷题数
     */
    var userTodayDoneCount = 0

}
