/*
 * Renders one answered doubt per lazy-list index as a DoubtCard that stays expanded at a fixed
 * 370dp height. The list calls invoke with an index, which reads that entry of items and the
 * shared paddingState, so setting a new padding value recomposes every visible card.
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

internal class AnsweredItemContent(
    private val items: List<GetCompleteConversationResponse.Data>,
    private val paddingState: MutableState<PaddingValues>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        // Starts true and nothing here changes it, because toggleExpand below is empty.
        val isExpanded = remember { mutableStateOf(true) }
        // Null fields fall back to false or empty strings, so the card never receives null.
        DoubtCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(370.dp)
                .padding(paddingState.value),
            isAnswer = item.isAnswer ?: false,
            question = item.question ?: "",
            isQuestion = true,
            answer = item.answer ?: "",
            toggleExpand = {
            },
            timestamp = item.timestamp ?: "",
            timeSpent = "",
            isExpanded = isExpanded.value,
        )
    }
}
