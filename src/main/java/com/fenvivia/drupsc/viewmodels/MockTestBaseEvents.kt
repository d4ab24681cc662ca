/*
 * Shared mock-test events for submitting, clearing the quiz and toggling the submit, exit and
 * test-end dialogs; the OMR and screen event sets extend it.
 */
package com.fenvivia.drupsc.viewmodels

sealed class MockTestBaseEvents(){
    object onSubmitClick: MockTestBaseEvents()
    object EnableSubmitDialog: MockTestBaseEvents()
    object DisableSubmitDialog: MockTestBaseEvents()
    object ShowTestEndsDialog: MockTestBaseEvents()
    object EnableExitDialog: MockTestBaseEvents()
    object DisableExitDialog: MockTestBaseEvents()
    object onClearQuiz: MockTestBaseEvents()
}
