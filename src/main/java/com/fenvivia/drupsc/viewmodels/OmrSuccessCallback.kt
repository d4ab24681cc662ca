/*
 * Success callback that first calls the view model's getSubmittedAnswers with true, then runs the
 * caller's onSuccess.
 */
package com.fenvivia.drupsc.viewmodels

internal class OmrSuccessCallback(
    private val model: TestifyMockTestViewModel,
    private val onSuccess: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        model.getSubmittedAnswers(true)
        onSuccess()
    }
}
