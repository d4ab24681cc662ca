/*
 * A singleton () -> Unit callback whose invoke performs no action.
 */
package com.fenvivia.drupsc.screens.medium

object QuestionsScreenTabletNoOp: () -> Unit {
    override fun invoke() {}
}
