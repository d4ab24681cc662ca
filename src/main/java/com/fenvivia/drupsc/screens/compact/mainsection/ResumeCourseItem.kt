/*
 * Draws one course from courseList as a 350 by 270 dp CourseCardComposable. The card carries the
 * resume string and the play icon, and a tap runs ResumeCourseClick for that course.
 * ResumeCourseRowScope creates this item for every index of the same list.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CourseCardComposable
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class ResumeCourseItem(
    private val courseList: List<GetCourseListResponse.Course>,
    private val viewModel: GetCoursesViewModel,
    private val navController: NavHostController
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope,index: Int) {
        // The index comes from a lazy list sized by courseList.size, so it is in range when that
        // same list is passed.
        val course = courseList[index]

        // A missing title or thumbnail falls back to an empty string.
        CourseCardComposable(courseTitle = course.title?:"",
            modifier = Modifier
                .width(350.dp)
                .height(270.dp),
            imageUrl = course.courseThumbnail?:"",
            onClick = ResumeCourseClick(viewModel,course,navController),
            statusText = stringResource(id = R.string.resume),
            iconResId = R.drawable.play_icon
        )

    }

}
