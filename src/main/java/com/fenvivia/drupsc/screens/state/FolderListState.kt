/*
 * Wraps folders from a course-list response, starting as an empty list.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse

data class FolderListState(
    var folders: List<GetCourseListByModuleIdResponse.Folder> = emptyList()
)
