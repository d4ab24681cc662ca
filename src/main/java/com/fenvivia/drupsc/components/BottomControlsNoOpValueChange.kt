/*
 * Accepts any float value and ignores it, doing nothing.
 */
package com.fenvivia.drupsc.components

private object BottomControlsNoOpValueChange : (Float) -> Unit {
    override fun invoke(value: Float) { }
}
