/*
 * Holds a month number and four week strings as Compose observable state, so composables reading
 * them recompose on change.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Each property is a state holder, so copy() shares the same holders rather than duplicating their
 * values.
 */
data class CurrentAffairUiState(
    val month: MutableState<Int> = mutableIntStateOf(0),
    val week1: MutableState<String> = mutableStateOf(""),
    val week2: MutableState<String> = mutableStateOf(""),
    val week3: MutableState<String> = mutableStateOf(""),
    val week4: MutableState<String> = mutableStateOf(""),
)
