/*
 * Holds name and email as Compose state, both starting empty, so edits recompose any readers.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class SubmitDetailsState(
    val name :MutableState<String> = mutableStateOf(""),
    val email:MutableState<String> = mutableStateOf(""),
)
