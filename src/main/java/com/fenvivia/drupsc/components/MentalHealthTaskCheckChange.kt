/*
 * Handles a checkbox toggle for one health task. It updates the local checked state first, then
 * reports the task's title, new value and id to the caller.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableState
import com.fenvivia.drupsc.screens.compact.coursesection.daily_activity.HealthTask

internal class MentalHealthTaskCheckChange(
    private val onTaskChecked: (String, Boolean, Int) -> Unit,
    private val task: HealthTask,
    private val isChecked: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isChecked.value = checked
        onTaskChecked(
            task.title,
            checked,
            task.taskId
        )
    }
}
