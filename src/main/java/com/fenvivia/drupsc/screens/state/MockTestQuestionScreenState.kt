/*
 * Holds one mock test question as read-only values, with its options taken from the
 * current-affairs response model.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

/**
 * Every field has a default, so the bare constructor gives a question with no options and null
 * answers.
 */
data class MockTestQuestionScreenState(
    val questionId: String? = null,
    val question: String? = null,
    val options: List<DailyCurrentAffairsResponse.Option> = emptyList(),
    val timeSpentOnQuestion: Int = 0,
    val explanation: String? = null,
    val answerOfUser: DailyCurrentAffairsResponse.Option? = null,
    val correctAnswer: DailyCurrentAffairsResponse.Option? = null
)
