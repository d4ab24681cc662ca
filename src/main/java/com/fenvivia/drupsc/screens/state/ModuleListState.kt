/*
 * Holds a course's module list plus loading and network-error flags, all as mutable var fields.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseListByCourseIdResponse

data class ModuleListState(
  var modules: List<GetCourseListByCourseIdResponse.Module> = emptyList(),
  var networkError: Boolean = false,
  var isLoading: Boolean = false
)
