package com.fenvivia.drupsc.data.model

/**
 * data.success is the text "OK" when this app version may run.
 */
data class StatusResponse(val data: Data? = null) {
    data class Data(val success: String? = null)
}
