/*
 * Renders one doubt per lazy-list index as a DoubtCard that starts collapsed at 140dp and grows to
 * its content height when toggled. Each invoke keeps its own remembered expanded flag, and the
 * toggle lambda flips it, which recomposes that card with the other modifier branch. Padding comes
 * from the shared paddingState in both branches.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenvivia.drupsc.components.DoubtCard
import com.fenvivia.drupsc.data.model.GetCompleteConversationResponse

internal class ExpandableItemContent(
    private val items: List<GetCompleteConversationResponse.Data>,
    private val paddingState: MutableState<PaddingValues>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Remembered per item slot, so the expanded state survives recomposition but resets to
        // false once the slot leaves composition.
        val isExpanded = remember { mutableStateOf(false) }
        DoubtCard(
            modifier = if (!isExpanded.value) {
                Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .padding(paddingState.value)
            } else {
                Modifier
                    .fillMaxWidth()
                    .padding(paddingState.value)
            },
            isAnswer = item.isAnswer ?: false,
            question = item.question ?: "",
            answer = item.answer ?: "",
            toggleExpand = remember {
                {
                    // Flipping the state recomposes this item, which switches the modifier and the
                    // isExpanded value passed to the card.
                    isExpanded.value = !isExpanded.value
                }
            },
            timestamp = item.timestamp ?: "",
            timeSpent = "",
            isExpanded = isExpanded.value,
        )
    }
}
