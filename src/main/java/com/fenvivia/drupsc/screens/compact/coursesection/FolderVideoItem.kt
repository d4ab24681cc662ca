/*
 * Draws one upcoming video as a folder card in a lazy list and passes the tapped video to the view
 * model. The card's size comes from shared mutable width and height states, so changing them
 * resizes every item that holds them. The clickable modifier and the card's onClick both call
 * setVideo with the same arguments.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fenvivia.drupsc.components.FolderCard
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

private class FolderVideoItem(
    private val upcomingVideosList: List<GetCourseListByModuleIdResponse.Video>,
    private val folderWidth: MutableState<Dp>,
    private val folderHeight: MutableState<Dp>,
    private val viewModel: GetCoursesViewModel,
    private val videoIdx: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        FolderCard(
            title = upcomingVideosList[index].title ?: "",
            modifier = Modifier
                .size(width = folderWidth.value, height = folderHeight.value)
                .padding(2.dp)
                .clickable {
                    viewModel.setVideo(
                        upcomingVideosList[index],
                        videoIdx + index + 1,
                        false
                    )
                },
            thumbnail = upcomingVideosList[index].videoThumbnail ?: "",
            onClick = {
                viewModel.setVideo(
                    upcomingVideosList[index],
                    videoIdx + index + 1,
                    false
                )
            }
        )
    }
}
