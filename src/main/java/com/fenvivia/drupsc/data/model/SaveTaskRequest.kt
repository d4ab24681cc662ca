/*
 * A request to save a task: course id, title and description, all three required.
 */
package com.fenvivia.drupsc.data.model

data class SaveTaskRequest(val courseId: String, val title: String, val description: String)
