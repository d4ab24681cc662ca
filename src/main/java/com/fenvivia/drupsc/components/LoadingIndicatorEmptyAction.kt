/*
 * A shared no-op callback for places that need an action doing nothing.
 */
package com.fenvivia.drupsc.components

/**
 * Empty Action
 */
internal object LoadingIndicatorEmptyAction : () -> Unit {
    override fun invoke() {}
}
