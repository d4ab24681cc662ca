/*
 * Wraps a confirm callback so each click logs a debug line first.
 */
package com.fenvivia.drupsc.components

import android.util.Log

internal class ConfirmClick(
    private val onConfirm: (() -> Unit)
) : () -> Unit {
    override fun invoke() {
        Log.d("ON CLICK", "onConfirm")
        onConfirm()
    }
}
