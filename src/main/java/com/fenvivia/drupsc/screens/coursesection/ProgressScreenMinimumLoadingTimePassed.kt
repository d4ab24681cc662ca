/*
 * Supplies a fresh MutableState<Boolean> that starts at false each time it is invoked.
 */
package com.fenvivia.drupsc.screens.coursesection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ProgressScreenMinimumLoadingTimePassed : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
