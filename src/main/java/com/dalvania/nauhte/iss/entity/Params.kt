/*
 * Collects string key constants plus four integer record type codes. Because they are const vals,
 * they are inlined where used, so a writer and a reader match only when both use the same
 * constant.
 */
package com.dalvania.nauhte.iss.entity

object Params {
    const val type = "type"
    const val list = "list"
    const val count = "count"
    const val time = "time"
    const val paramsId = "params_id"
    const val path = "params_path"
    const val model = "params_model"
    const val record = "params_record"
    const val questionType = "questionType"
    const val position = "position"
    const val correct = "correct"
    const val wrong = "wrong"
    const val title = "title"
    const val subject = "subject"
    const val hasClothing = "has_clothing"
    const val background = "background"
    const val payType = "PayType"
    const val orderUrl = "OrderUrl"
    /**
     * Record type codes run from 1 to 4, and any code that compares against them relies on each
     * value staying distinct.
     */
    const val recordTypeIdPhoto = 1
    const val recordTypeSize = 2
    const val recordTypeBackground = 3
    const val recordTypeClothing = 4
}
