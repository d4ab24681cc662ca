/*
 * Fills a LazyListScope with one item per course, and each item is drawn by a ResumeCourseItem. An
 * empty course list adds no items.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class ResumeCourseRowScope(
    private val courseList: List<GetCourseListResponse.Course>,
    private val viewModel: GetCoursesViewModel,
    private val navController: NavHostController
): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // A fresh ResumeCourseItem is built for each composed index and called with that item's
        // scope and index.
        lazyListScope.items(
            count = courseList.size
        ) { index -> ResumeCourseItem(courseList,viewModel,navController)(this, index) }
    }

}
