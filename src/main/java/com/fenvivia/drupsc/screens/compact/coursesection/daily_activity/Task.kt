/*
 * Immutable task record with a title, an id, a completion flag and a Compose background color.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.daily_activity

import androidx.compose.ui.graphics.Color

data class Task(
    val title: String,
    val taskId: Int,
    val backgroundColor: Color,
    val isCompleted: Boolean,
)
