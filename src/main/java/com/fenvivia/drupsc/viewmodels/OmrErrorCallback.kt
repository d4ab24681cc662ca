/*
 * Wraps an error handler as a String function and passes each message on unchanged.
 */
package com.fenvivia.drupsc.viewmodels

internal class OmrErrorCallback(
    private val onError: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onError(it)
    }
}
