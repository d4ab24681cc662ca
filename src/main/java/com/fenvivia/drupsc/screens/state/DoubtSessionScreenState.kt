/*
 * Four display flags with no defaults, so a caller must pass every one when constructing it.
 */
package com.fenvivia.drupsc.screens.state

data class DoubtSessionScreenState(
    val showShowcaseScreen: Boolean,
    val showQuestionCard: Boolean,
    val showPendingQuestionSection: Boolean,
    val showPreviousSection: Boolean
)
