/*
 * Collects boolean emissions, and on each false value it reads the status-bar top inset from the
 * activity's root view. It converts that inset from pixels to Dp with the given density, stores it
 * in shared state, and then sets the shared flag to true.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

private class VideoPlayerForTabletInsetsCollector(
    private val activity: Activity,
    private val density: Density,
    private val insetsCalculated: Ref.BooleanRef,
    private val statusBarHeightDp: MutableState<Dp>,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // True values are ignored. Every false value recomputes the height.
    if (!value) {
      val insets: WindowInsetsCompat? =
          ViewCompat.getRootWindowInsets(activity.window.decorView)
      val androidxInsets: Insets? = insets?.getInsets(WindowInsetsCompat.Type.statusBars())
      // If the root insets or the status-bar insets are missing, the height falls back to 0 and
      // becomes 0.dp.
      val androidxTop: Int = androidxInsets?.top ?: 0
      with(density) { statusBarHeightDp.value = androidxTop.toDp() }
      insetsCalculated.element = true
    }
  }
}
