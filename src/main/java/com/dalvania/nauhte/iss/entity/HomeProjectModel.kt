package com.dalvania.nauhte.iss.entity

/**
 * 项目
 * @param projectName 项目名称
 * @param questionTotal 项目题目总数
 * @param answeredNum 项目已答题数
 */
class HomeProjectModel(
    val projectName: String,
    val questionTotal: Int,
    val answeredNum: Int
)
