/*
 * Draws one upcoming video as a full-width module card in a lazy list and tells the view model
 * which video was picked. The clickable modifier and onClick both call setVideo with identical
 * arguments.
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

private class VideoCardItem(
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
                .clickable {
                    // The position is videoIdx + index + 1, so with videoIdx 0 the first upcoming
                    // item becomes position 1; the false third argument matches the folder card's
                    // call.
                    viewModel.setVideo(
                        upcomingVideosList[index],
                        videoIdx + index + 1,
                        false
                    )

                },
            color = offWhite10,
            onClick = {
                viewModel.setVideo(upcomingVideosList[index], videoIdx + index + 1, false)
            },
            text = upcomingVideosList[index].title ?: ""
        )
    }
}
