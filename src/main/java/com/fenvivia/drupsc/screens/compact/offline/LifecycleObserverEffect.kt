/*
 * Unregisters the given lifecycle observer from its owner when Compose disposes this effect.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // After removal, the observer no longer receives lifecycle events from this owner.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
