package com.fenvivia.drupsc.data.model

/**
 * Request body identifying the attempt whose submitted answers are requested.
 */
data class GetSubmittedAnswersRequest2(
    val attemptId: String
)
