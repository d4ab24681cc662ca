/*
 * Wraps a shared boolean reference as a function that returns its current value on each call.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import kotlin.jvm.internal.Ref

private class VideoPlayerForTabletInsetsCalculated(
    private val insetsCalculated: Ref.BooleanRef,
) : Function0<Boolean> {
  override fun invoke(): Boolean {
    return insetsCalculated.element
  }
}
