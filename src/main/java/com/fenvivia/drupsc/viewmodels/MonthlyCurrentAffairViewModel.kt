/*
 * Holds the monthly current-affairs UI state in a read-only StateFlow and lets callers update its
 * progress value.
 */
package com.fenvivia.drupsc.viewmodels

import android.util.Log

import androidx.lifecycle.ViewModel

import com.fenvivia.drupsc.screens.state.MonthlyCurrentAffairUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MonthlyCurrentAffairViewModel: ViewModel() {
    private val _monthlyCurrentAffairUiState = MutableStateFlow(MonthlyCurrentAffairUiState())
    private val monthlyCurrentAffairUiState = _monthlyCurrentAffairUiState.asStateFlow()
    fun getMonthlyCurrentAffairUiState(): StateFlow<MonthlyCurrentAffairUiState> = monthlyCurrentAffairUiState
    fun onProgressChange(newProgress: Int){
        // Writes into the progress holder inside the current state instead of replacing the state,
        // so the StateFlow emits nothing new; only observers of progress itself see the change.
        _monthlyCurrentAffairUiState.value.progress.value=newProgress
        Log.d("MONTHLY CA VIEWMODEL","${_monthlyCurrentAffairUiState.value.progress.value} = $newProgress")
    }
}
