/*
 * Handles a click on a free video's item with the same steps as ResourceVideoCardClick. It stores
 * the free-video list, selects the video at its index with a true flag, then navigates to
 * VIDEO_PLAYER.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class ResourceVideoClick(
    private val viewModel: GetCoursesViewModel,
    private val freeVideos: List<GetCourseListByModuleIdResponse.Video>,
    private val video: GetCourseListByModuleIdResponse.Video,
    private val index: Int,
    private val navController: NavHostController
): () -> Unit {
    override fun invoke() {
        viewModel.setVideoList(freeVideos)
        viewModel.setVideo(video,index,true)
        val route = "VIDEO_PLAYER"
        // Navigation is last, after the list and selected video are set.
        navController.navigate(route)
    }

}
