/*
 * Groups Compose state holders for a monthly current-affairs PDF, its progress and a loading flag.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Each default makes new holders, so setting a holder's value triggers recomposition without
 * copying this object.
 */
data class MonthlyCurrentAffairUiState(
    val progress: MutableState<Int> = mutableIntStateOf(0),
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val pdf: MutableState<Pdf> = mutableStateOf(Pdf()),
)
