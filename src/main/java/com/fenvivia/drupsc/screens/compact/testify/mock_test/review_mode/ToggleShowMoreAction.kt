package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import androidx.compose.runtime.MutableState

/**
 * Click delegate for the "Show More / Show Less" toggle. Inverts
 * [showMore]'s flag.
 */
internal class ToggleShowMoreAction(
    private val showMore: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writing the MutableState value recomposes everything that reads showMore.
        showMore.value = !showMore.value
    }
}
