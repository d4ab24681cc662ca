/*
 * Groups seven profile text fields, each held in its own Compose MutableState that starts as an
 * empty string, so code reading one field is notified when it changes.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The holders are vals, so copy() passes the same MutableState objects to the new instance.
 */
data class GetProfileDetailsState(
    val name: MutableState<String> = mutableStateOf(""),
    val email: MutableState<String> = mutableStateOf(""),
    val phoneNumber: MutableState<String> = mutableStateOf(""),
    val noOfAttempts: MutableState<String> = mutableStateOf(""),
    val profession: MutableState<String> = mutableStateOf(""),
    val attemptYear: MutableState<String> = mutableStateOf(""),
    val gender: MutableState<String> = mutableStateOf(""),
)
