/*
 * Holds Android string resource IDs for a title, a description and three heading and description
 * pairs, plus an isExpanded flag; IDs not passed stay -1.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

data class LegalInfo(
    val title:Int = -1,
    val isExpanded:Boolean = false,
    val disclaimer: Int = -1,
    val terms_Condition:Int = -1,
    val limitationOfLiability: Int = -1,
    val disclaimerDesc: Int = -1,
    val terms_ConditionDesc:Int = -1,
    val limitationOfLiabilityDesc: Int = -1,
    val description:Int = -1,

)
