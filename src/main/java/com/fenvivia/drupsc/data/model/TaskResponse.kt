/*
 * The task list reply. Each item's id is an Int, the same type as TaskCompletionRequest.taskId,
 * and every field may be null.
 */
package com.fenvivia.drupsc.data.model

data class TaskResponse(val data: List<DataItem>? = null, val meta: Meta? = null) {
    data class DataItem(
        val id: Int? = null,
        val title: String? = null,
        val description: String? = null,
        val completed: Boolean? = null,
        val createdAt: String? = null,
        val fixed: Boolean? = null
    )
}
