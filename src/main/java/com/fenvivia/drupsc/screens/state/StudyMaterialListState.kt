/*
 * Holds the study material folder list for a screen, starting empty; being a var, it can be
 * replaced in place.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetStudyMaterialListByModuleIdResponse

data class StudyMaterialListState(
    var studyMaterialList: List<GetStudyMaterialListByModuleIdResponse.StudyMaterialFolder> = listOf()
)
