package com.fenvivia.drupsc.data.model

/**
 * Request body naming the attempt to submit, time or report on.
 */
data class TestSeriesResultRequest(
    val attemptId: String
)
