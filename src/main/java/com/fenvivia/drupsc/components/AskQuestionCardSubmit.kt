/*
 * Turns the submit callback into a no-argument function object that forwards each call to it
 * unchanged.
 */
package com.fenvivia.drupsc.components

class AskQuestionCardSubmit(
    private val onSubmitQuestion: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSubmitQuestion()
    }
}
