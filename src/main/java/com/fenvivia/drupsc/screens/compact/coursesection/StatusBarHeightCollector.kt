/*
 * Runs when the collected flow emits false. It reads the status bar height from the activity's
 * root window insets, converts it from pixels to dp, and sets the shared flag so readers know the
 * height is ready.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class StatusBarHeightCollector<T>(
    private val activity: Activity,
    private val density: Density,
    private val insetsCalculated: Ref.BooleanRef,
    private val statusBarHeightDp: MutableState<Dp>,
) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value.not()) {
            val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())
            // Insets are null before the view is attached, which gives a height of 0.
            val statusBarHeightPx = insets?.top ?: 0
            with(density) {
                statusBarHeightDp.value = statusBarHeightPx.toDp()
            }
            insetsCalculated.element = true
        }
    }
}
