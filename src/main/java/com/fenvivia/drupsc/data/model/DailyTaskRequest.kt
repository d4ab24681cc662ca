/*
 * Request body naming a course and a date for daily tasks.
 */
package com.fenvivia.drupsc.data.model

data class DailyTaskRequest(
    val courseId: String,
    val date: String,

)
