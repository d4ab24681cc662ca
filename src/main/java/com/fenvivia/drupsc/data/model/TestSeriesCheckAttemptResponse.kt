package com.fenvivia.drupsc.data.model

data class TestSeriesCheckAttemptResponse(val data: Data? = null, val meta: Meta? = null) {
    /**
     * reviewMode is true once the attempt is submitted.
     */
    data class Data(val status: String? = null, val reviewMode: Boolean? = null, val attemptId: String? = null)
}
