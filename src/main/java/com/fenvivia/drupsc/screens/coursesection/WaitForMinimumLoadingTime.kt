package com.fenvivia.drupsc.screens.coursesection

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Suspend function to wait for a minimum loading time and update the corresponding state.
 */
suspend fun waitForMinimumLoadingTime(minimumLoadingTimePassed: MutableState<Boolean>) {
    // Wait for the minimum loading time.
    delay(1000L)
    // Set only after one second; if the coroutine is cancelled first, it stays unchanged.
    minimumLoadingTimePassed.value = true
}
