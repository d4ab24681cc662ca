/*
 * Adds a lazy row's items from the shared course state, building a TopCourseItem for each index
 * with the same state and navigation controller.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListResponse

// ------- Row builder -------

internal class TopCourseRowBuilder(
  private val courseList: MutableState<List<GetCourseListResponse.Course>>,
  private val navController: NavHostController
) : (LazyListScope) -> Unit {
  /**
   * The count is read from courseList.value at each call, so three courses give indices 0 to 2,
   * and an empty list adds no items.
   */
  override fun invoke(lazyRow: LazyListScope) {
    // One row item per course currently held in the state
    lazyRow.items(courseList.value.size) { index -> TopCourseItem(courseList, navController)(this, index) }
  }
}
