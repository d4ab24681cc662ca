package com.fenvivia.drupsc.data.model

/**
 * selectedOptionId is "" for a question seen but left unanswered.
 */
data class SubmitAnswerRequest(
    val attemptId: String,
    val questionId: String,
    val selectedOptionId: String,
    val timeSpentSeconds: Int
)
