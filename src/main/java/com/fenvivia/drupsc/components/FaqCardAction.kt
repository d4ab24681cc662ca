/*
 * Invoking this object runs an empty body and changes nothing.
 */
package com.fenvivia.drupsc.components

internal object FaqCardAction: () -> Unit {
    override fun invoke() {
    }
}
