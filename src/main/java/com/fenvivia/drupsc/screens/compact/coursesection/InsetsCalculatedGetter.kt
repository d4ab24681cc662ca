/*
 * Returns the shared flag's current value each time it is invoked.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import kotlin.jvm.internal.Ref

internal class InsetsCalculatedGetter(private val insetsCalculated: Ref.BooleanRef) :
    () -> Boolean {
    override fun invoke(): Boolean {
        return insetsCalculated.element
    }
}
