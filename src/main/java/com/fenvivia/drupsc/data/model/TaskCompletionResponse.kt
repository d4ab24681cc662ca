/*
 * The task completion reply. data.success is a nullable Boolean.
 */
package com.fenvivia.drupsc.data.model

data class TaskCompletionResponse(val data: Data? = null, val meta: Meta? = null) {
    data class Data(val success: Boolean? = null)
}
