package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.components.DailyCACard
import kotlin.jvm.internal.Ref

/**
 * The counter is shared by every item, and each card shows it moved back by the card's index.
 * Starting at 15, the first three cards read 15, 14 and 13.
 */
private class DailyCaCardItem(
    private val day: Ref.IntRef,
): @Composable (LazyItemScope, Int )-> Unit {

        @Composable
        override fun invoke(lazyScope: LazyItemScope,index: Int) {
            // Fixed 200x180 card size, with the padding taken inside it.
            val modifier = Modifier.size(200.dp, 180.dp).padding(8.dp)
            // Each card shows the counter's day moved back by its index
            val date = "Daily CA (${day.element - index}/09/2024)"
            DailyCACard(
                modifier = modifier,
                date = date,
                videoDuration = "5 min",
                startTime = 5,
                videoProgressPercent = 10,
                videoId = 1,
                onClick = DailyCaCardEmptyAction
            )
        }

}
