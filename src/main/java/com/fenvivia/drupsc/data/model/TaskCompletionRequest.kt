/*
 * Marks a task: an Int status and the task's numeric id.
 */
package com.fenvivia.drupsc.data.model

data class TaskCompletionRequest(val status: Int, val taskId: Int)
