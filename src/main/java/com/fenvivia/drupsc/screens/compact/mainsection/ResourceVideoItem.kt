/*
 * Renders one free video in a lazy list as a VideoCard2 sized 275 by 240 dp, with 8 dp padding
 * inside that box. The clickable modifier and the card's own onClick both open the player. They
 * get separate handler instances, ResourceVideoClick and ResourceVideoCardClick, which run
 * identical steps.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.VideoCard2
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

private class ResourceVideoItem(
    private val freeVideos: List<GetCourseListByModuleIdResponse.Video>,
    private val viewModel: GetCoursesViewModel,
    private val navController: NavHostController
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope,index: Int) {
        // The index must lie in 0 until freeVideos.size, or indexing throws.
        val video = freeVideos[index]
        val modifier = Modifier
            .width(275.dp)
            .height(240.dp)
            .padding(8.dp)
            .clickable(onClick = ResourceVideoClick(viewModel,freeVideos,video,index,navController))
        // A null title, thumbnail or duration becomes an empty string, and progress is always 0.
        VideoCard2(
            modifier = modifier,
            videoTitle = video.title?:"",
            videoThumbnailUrl = video.videoThumbnail?:"",
            videoDuration = video.videoDuration?:"",
            onClick = ResourceVideoCardClick(viewModel,freeVideos,video,index,navController),
            progress = 0f
        )


    }

}
