/*
 * One shared mutable list; a change by any caller is seen by all.
 */
package com.dalvania.nauhte.iss.util

/** The regions the past papers are sorted by. */
object ThisUtils {
    val listProvince: MutableList<String> = mutableListOf("全国", "北京", "上海", "广东", "江苏", "浙江", "山东", "四川")
}
