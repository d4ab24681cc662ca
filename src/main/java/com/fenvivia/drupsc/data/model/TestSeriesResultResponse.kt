/*
 * Holds the outcome of one test series attempt, pairing score figures in data with a status block
 * in meta.
 */
package com.fenvivia.drupsc.data.model

data class TestSeriesResultResponse(
    val data: AttemptSummaryData,
    val meta: Meta
) {
    /**
     * The five fields after percentage default to null when a constructor call omits them.
     */
    data class AttemptSummaryData(
        val attemptId: String,
        val totalQuestions: Int,
        val attemptedQuestions: Int,
        val correctAnswers: Int,
        val wrongAnswers: Int,
        val percentage: Double,
        val accuracyRate: Int? = null,
        val attemptRate: Int? = null,
        val totalTimeSpentMinutes: Int? = null,
        val averageTimePerQuestionSeconds: Int? = null,
        val rank: String? = null
    )

    /**
     * Reports request status through a code, two messages and a success flag.
     */
    data class Meta(
        val code: String,
        val message: String,
        val displayMessage: String,
        val success: Boolean
    )
}
