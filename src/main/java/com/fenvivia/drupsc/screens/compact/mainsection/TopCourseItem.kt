/*
 * Draws the course at an index of the observed list state as a CourseCardComposable2. The card
 * shows a price line, and a tap runs TopCourseClick, which rereads the same state.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.CourseCardComposable2
import com.fenvivia.drupsc.data.model.GetCourseListResponse

internal class TopCourseItem(
    private val courseListState: MutableState<List<GetCourseListResponse.Course>>,
    private val navController: NavHostController
): @Composable (LazyItemScope, Int)-> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope,index: Int) {
        // Reading the state's value during composition makes this item recompose when the list is
        // replaced.
        val course = courseListState.value[index]
        // Only ACTIVE courses show a card; any other status, including null, leaves the item
        // empty.
        if (course.status == "ACTIVE") {
            CourseCardComposable2(
                courseTitle = course.title?:"",
                courseDescription = "INR ${course.price}/- +Gst",
                imageUrl = course.courseThumbnail?:"",
                onClick = TopCourseClick(navController,index,courseListState),
            )
        }

    }

}
