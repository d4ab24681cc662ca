/*
 * Keeps the login phone number in Compose state, starting empty.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class LoginUiState(
    val phoneNumber: MutableState<String> = mutableStateOf(""),
)
