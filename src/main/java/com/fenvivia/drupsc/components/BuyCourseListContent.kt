/*
 * Builds a price list inside a lazy list: invoking it with a LazyListScope adds one padded,
 * full-width row per course, with the title on the left and the rupee price pushed to the right
 * edge.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenvivia.drupsc.data.model.GetCourseListResponse

internal class BuyCourseListContent(
    private val courseList: List<GetCourseListResponse.Course>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Rows are addressed by index into courseList, so an empty list adds no rows at all.
        lazyColumn.items(courseList.size) { index ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A null title shows as an empty label rather than failing.
                SubHeadingText(
                    text = courseList[index].title ?: "",
                    color = MaterialTheme.colorScheme.onSecondary,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The weighted spacer takes all leftover width, which keeps each price
                // right-aligned whatever the title length.
                Spacer(modifier = Modifier.weight(1f))
                SubHeadingText(
                    text = "₹ ${courseList[index].price}",
                    color = MaterialTheme.colorScheme.onSecondary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
