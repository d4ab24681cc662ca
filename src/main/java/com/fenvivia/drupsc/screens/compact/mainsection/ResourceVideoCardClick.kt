/*
 * Handles a tap on a free video's card. It hands the whole free-video list to the view model,
 * selects the tapped video with its index and a true flag, then navigates to VIDEO_PLAYER.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class ResourceVideoCardClick(
    private val viewModel: GetCoursesViewModel,
    private val freeVideos: List<GetCourseListByModuleIdResponse.Video>,
    private val video: GetCourseListByModuleIdResponse.Video,
    private val index: Int,
    private val navController: NavHostController
):() -> Unit {
    override fun invoke() {
        viewModel.setVideoList(freeVideos)
        viewModel.setVideo(video,index,true)
        val route = "VIDEO_PLAYER"
        // Navigation runs only after both view model calls have returned.
        navController.navigate(route)
    }

}
