/*
 * Assigns each question category a fixed integer value from 1 to 5.
 */
package com.dalvania.nauhte.iss.entity

enum class QuestionType(val value: Int) {
    TYPE_WRONG(1),
    TYPE_PAST_PAPER(2),
    TYPE_COLLECT(3),
    TYPE_QUICK_TEST(4),
    TYPE_SUBJECT(5)
}
