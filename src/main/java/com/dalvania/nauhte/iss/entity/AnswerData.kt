/*
 * Encodes options A, B, C and D as bits 1, 2, 4 and 8. answerValue maps a summed key, as a string,
 * back to its letters: "11" = 1 + 2 + 8 gives ABD.
 */
package com.dalvania.nauhte.iss.entity

object AnswerData {
    val charAnswer = arrayOf("A", "B", "C", "D")
    val charAnswerKey = arrayOf(1,2,4,8)
    val answerValue = mapOf(
        "1" to "A",
        "2" to "B",
        "4" to "C",
        "8" to "D",
        "3" to "AB",
        "5" to "AC",
        "6" to "BC",
        "7" to "ABC",
        "9" to "AD",
        "10" to "BD",
        "11" to "ABD",
        "12" to "CD",
        "13" to "ACD",
        "14" to "BCD",
        "15" to "ABCD"
    )

}
