/*
 * A function object whose invoke simply runs the given confirm callback.
 */
package com.fenvivia.drupsc.components

class NonDismissibleConfirmAction(
    private val onConfirmClick: () -> Unit
) : () -> Unit {
    override fun invoke() { onConfirmClick() }
}
