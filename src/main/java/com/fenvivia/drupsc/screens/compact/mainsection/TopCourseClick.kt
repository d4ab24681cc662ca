/*
 * Navigates to COURSE_DETAIL followed by the id of the course at index. The list is read from the
 * state when the click happens, not when the handler is built.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListResponse

internal class TopCourseClick(
    private val navController: NavHostController,
    private val index: Int,
    private val courseListState: MutableState<List<GetCourseListResponse.Course>>
): () -> Unit {
    override fun invoke() {
        navController.navigate("COURSE_DETAIL/${(courseListState.value)[index].id}")
    }

}
