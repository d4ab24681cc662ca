/*
 * Mutable loading, success, dialog and error fields; every flag starts false and errorMessage
 * null.
 */
package com.fenvivia.drupsc.screens.state

data class DailyCurrentAffairState(
    var isLoading: Boolean = false,
    var isSuccess: Boolean = false,
    var isDialogOpen: Boolean = false,
    var errorMessage: String? = null
)
