/*
 * Renders one upcoming video as a fixed-size folder card in a lazy list, and tapping it makes the
 * courses view model switch to that video. The class holds the video list, the card size and the
 * current position. Its invoke is called once per item with the list index, so that index must be
 * valid for upcomingVideosList. A null title or thumbnail becomes an empty string.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fenvivia.drupsc.components.FolderCard
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class NormalVideoPlayerFolderItem(
    private val upcomingVideosList: List<GetCourseListByModuleIdResponse.Video>,
    private val folderWidth: Dp,
    private val folderHeight: Dp,
    private val viewModel: GetCoursesViewModel,
    private val videoIdx: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        FolderCard(
            title = upcomingVideosList[index].title ?: "",
            modifier = Modifier
                .size(folderWidth, folderHeight)
                .padding(2.dp)
                .clickable(
                    onClick = {
                        viewModel.setVideo(
                            upcomingVideosList[index],
                            (videoIdx + index + 1),
                            false
                        )
                    }
                ),
            thumbnail = upcomingVideosList[index].videoThumbnail ?: "",
            onClick = {
                viewModel.setVideo(
                    upcomingVideosList[index],
                    (videoIdx + index + 1),
                    false
                )
            }
        )
    }
}
