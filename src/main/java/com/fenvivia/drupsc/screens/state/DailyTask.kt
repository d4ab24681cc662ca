/*
 * Mutable task record; built with no arguments it has id -1, empty strings and false flags.
 */
package com.fenvivia.drupsc.screens.state

data class DailyTask(
    var id: Int = -1,
    var title: String = "",
    var description: String = "",
    var completed: Boolean = false,
    var createdAt: String = "",
    var fixed: Boolean = false
)
