/*
 * A reusable do-nothing callback for any () -> Unit parameter.
 */
package com.fenvivia.drupsc.screens.medium

object QuestionStatsRowNoOp: () -> Unit {
    override fun invoke() {}
}
