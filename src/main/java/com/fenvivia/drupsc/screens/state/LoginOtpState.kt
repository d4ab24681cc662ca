/*
 * Compose-observable OTP entry state: the typed code starts empty and the timer value starts at
 * 30.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

data class LoginOtpState(
    val otp : MutableState<String> = mutableStateOf(""),
    val timer : MutableState<Int> = mutableIntStateOf(30)
)
