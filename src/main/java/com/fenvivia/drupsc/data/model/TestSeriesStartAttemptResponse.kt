/*
 * Holds the reply to starting a test-series attempt: a data payload with timing, status and
 * per-question answers, plus a meta status block; no field has a default value.
 */
package com.fenvivia.drupsc.data.model

data class TestSeriesStartAttemptResponse(
    val data: Data,
    val meta: Meta
) {
    data class Data(
        val attemptId: String,
        val testSeriesId: String,
        val startTime: String,
        val endTime: String?,
        val status: String,
        val score: Int?,
        val totalQuestions: Int,
        val durationLeft: Int,
        val answers: List<Answer>,
        val totalTimeSpentSeconds: Int
    ) {
        /**
         * One entry per question; selectedOptionId is nullable, so an entry can have no chosen
         * option.
         */
        data class Answer(
            val questionId: String,
            val selectedOptionId: String?,
            val timeSpentSeconds: Int,
            val lastAccessTime: String?
        )
    }

    data class Meta(
        val code: String,
        val message: String,
        val displayMessage: String,
        val success: Boolean
    )
}
