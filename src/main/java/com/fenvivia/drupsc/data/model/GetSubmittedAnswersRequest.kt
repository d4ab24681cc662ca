package com.fenvivia.drupsc.data.model

/**
 * questionId defaults to null, so a request can be built from attemptId alone.
 */
data class GetSubmittedAnswersRequest(
    val attemptId: String,
    val questionId: String? = null // This can be null!
)
