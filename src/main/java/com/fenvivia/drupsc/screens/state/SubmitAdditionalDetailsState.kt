/*
 * Holds four additional-detail text fields, each a Compose MutableState starting empty, so
 * composables reading them recompose when a value is set.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class SubmitAdditionalDetailsState(
    val noOfAttempts: MutableState<String> = mutableStateOf(""),
    val profession: MutableState<String> = mutableStateOf(""),
    val attemptYear: MutableState<String> = mutableStateOf(""),
    val gender: MutableState<String> = mutableStateOf("")
)
