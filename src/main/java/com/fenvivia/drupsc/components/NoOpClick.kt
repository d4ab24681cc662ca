/*
 * Click handler that does nothing, for places that require a () -> Unit.
 */
package com.fenvivia.drupsc.components

object NoOpClick : () -> Unit {
    override fun invoke() {}
}
