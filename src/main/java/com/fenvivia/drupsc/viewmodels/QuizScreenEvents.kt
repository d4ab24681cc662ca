/*
 * Quiz screen actions sent from the UI: confirming an option, moving between questions,
 * submitting, clearing, and toggling the alert, submit and exit dialogs. Unlike the mock-test
 * events, this set stands alone and does not extend MockTestBaseEvents.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

sealed class QuizScreenEvents(){
    class onConfirmOption(val option: DailyCurrentAffairsResponse.Option?): QuizScreenEvents()
    object onPreviousClick: QuizScreenEvents()
    object onForwardClick: QuizScreenEvents()
    class onQuestionClick(val index: Int): QuizScreenEvents()
    object onSubmitClick: QuizScreenEvents()
    object showAlertDialog: QuizScreenEvents()
    object disableAlertDialog: QuizScreenEvents()
    object onClearQuiz: QuizScreenEvents()
    object EnableSubmitDialog: QuizScreenEvents()
    object DisableSubmitDialog: QuizScreenEvents()
    object EnableExitDialog: QuizScreenEvents()
    object DisableExitDialog: QuizScreenEvents()
}
