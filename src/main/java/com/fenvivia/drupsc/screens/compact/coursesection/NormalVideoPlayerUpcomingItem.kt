/*
 * Draws one upcoming video as a full-width, padded module card inside a lazy list. The card's
 * clickable modifier and its own onClick both call setVideo with identical arguments. Invoke
 * receives the item index, which must be a valid index into upcomingVideosList, and a null title
 * is shown as an empty string.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenvivia.drupsc.components.ModuleCardComposable
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.ui.theme.offWhite10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class NormalVideoPlayerUpcomingItem(
    private val upcomingVideosList: List<GetCourseListByModuleIdResponse.Video>,
    private val viewModel: GetCoursesViewModel,
    private val videoIdx: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        ModuleCardComposable(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp)
                .clickable(
                    onClick = {
                        viewModel.setVideo(
                            upcomingVideosList[index],
                            (videoIdx + index + 1),
                            false
                        )
                    }
                ),
            color = offWhite10,
            onClick = {
                viewModel.setVideo(
                    upcomingVideosList[index],
                    (videoIdx + index + 1),
                    false
                )
            },
            text = upcomingVideosList[index].title ?: ""
        )
    }
}
