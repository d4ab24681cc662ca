/*
 * Holds quiz-related state in one process-wide object, so every reader of these StateFlows sees
 * the same quiz, submitted answers, test-mode flag and attempt id. Each value changes only through
 * its update function, which replaces the whole value, and readers get read-only flows.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.model.GetSubmittedAnswerResponse
import com.fenvivia.drupsc.screens.state.DailyCurrentAffairQuiz

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object SharedRepository {
    private val _dailyCurrentAffairQuiz = MutableStateFlow(DailyCurrentAffairQuiz())
    val dailyCurrentAffairQuiz = _dailyCurrentAffairQuiz.asStateFlow()

    private val _answerList =
        MutableStateFlow<List<GetSubmittedAnswerResponse.AnswerData>>(emptyList())
    val answerList = _answerList.asStateFlow()

    private val _isTestMode = MutableStateFlow(false)
    val isTestingMode = _isTestMode.asStateFlow()

    /**
     * Stays an empty string until updateAttemptId is called.
     */
    private val _attemptId = MutableStateFlow("")

    val attemptId = _attemptId.asStateFlow()

    // Functions to update the state
    fun updateDailyCurrentAffairState(state: DailyCurrentAffairQuiz) {
        _dailyCurrentAffairQuiz.value = state
    }

    fun updateAttemptId(attemptId: String) {
        _attemptId.value = attemptId
    }

    fun updateAnswerList(value: List<GetSubmittedAnswerResponse.AnswerData>) {
        // A StateFlow skips emission when the new list equals the current one, so setting an equal
        // list does not notify collectors.
        _answerList.update { value }
    }

    fun updateIsTestingMode(value: Boolean) {
        _isTestMode.update { value }
    }
}
