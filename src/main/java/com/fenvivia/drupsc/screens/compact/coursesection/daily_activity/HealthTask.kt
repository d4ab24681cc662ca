/*
 * Immutable health task record holding a title, a numeric id and a completion flag.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.daily_activity

data class HealthTask(
    val title: String,
    val taskId: Int,
    val taskCompleted: Boolean,
)
