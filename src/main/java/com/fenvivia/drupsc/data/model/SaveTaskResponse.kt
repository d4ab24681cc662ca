/*
 * The save-task reply. data.success is a nullable Boolean here, not text.
 */
package com.fenvivia.drupsc.data.model

data class SaveTaskResponse(val data: Data? = null, val meta: Meta? = null) {
    data class Data(val success: Boolean? = null)
}
