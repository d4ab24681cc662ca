/*
 * Holds a test series attempt's result statistics and response metadata as plain immutable data
 * with no logic.
 */
package com.fenvivia.drupsc.data.model

/**
 * Response model for a test series result.
 * Contains the test result summary with statistics.
 */
data class GetTestSeriesResultResponse(
    val data: TestResultData,
    val meta: Meta
) {
    /**
     * Values are stored as given; no rate or percentage is computed from the counts here.
     */
    data class TestResultData(
        val attemptId: String,
        val totalQuestions: Int,
        val attemptedQuestions: Int,
        val correctAnswers: Int,
        val wrongAnswers: Int,
        val percentage: Double,
        val accuracyRate: Int,
        val attemptRate: Int,
        val totalTimeSpentMinutes: Int,
        val averageTimePerQuestionSeconds: Int,
        val rank: String
    )

    /**
     * Only displayMessage is nullable.
     */
    data class Meta(
        val code: String,
        val message: String,
        val displayMessage: String?,
        val success: Boolean
    )
}
