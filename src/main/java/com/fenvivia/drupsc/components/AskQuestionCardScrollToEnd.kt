/*
 * Animates the given scroll state to its current maximum offset; since it suspends, it must be
 * called from a coroutine.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.ScrollState

class AskQuestionCardScrollToEnd(private val scrollState: ScrollState) {
    suspend operator fun invoke() {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
