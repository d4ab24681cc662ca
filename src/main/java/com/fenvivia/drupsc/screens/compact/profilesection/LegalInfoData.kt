/*
 * Supplies a fixed, ordered list of LegalInfo entries whose fields hold R.string resource IDs. The
 * first entry sets only title and description, so its three section headings and their
 * descriptions stay at -1. The other four entries set the title and all three heading and
 * description pairs, but leave description at -1. No entry passes isExpanded, so every item starts
 * with it false.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import com.fenvivia.drupsc.R

/**
 * As a Kotlin object, LegalInfoData is initialized once, on first access, and every caller shares
 * the same list instance.
 */
object LegalInfoData {
    /**
     * Indices run from 0 to 4. LegalInfo has only vals, so changing isExpanded means building a
     * copy, such as list[1].copy(isExpanded = true).
     */
    val list = listOf(
        LegalInfo(
            title = R.string.about_app,

            description = R.string.about_desc,
        ),
        LegalInfo(
            title = R.string.terms_and_conditions,
            disclaimer = R.string.disclaimers,
            terms_Condition = R.string.terms_and_conditions_of_app,
            limitationOfLiability = R.string.limitation_of_liability,
            disclaimerDesc = R.string.desclaimers_desc,
            terms_ConditionDesc = R.string.terms_condition_desc,
            limitationOfLiabilityDesc = R.string.limitation_of_liablilty_desc
        ),
        LegalInfo(
            title = R.string.terms_and_conditions,
            disclaimer = R.string.disclaimers,
            terms_Condition = R.string.terms_and_conditions_of_app,
            limitationOfLiability = R.string.limitation_of_liability,
            disclaimerDesc = R.string.desclaimers_desc,
            terms_ConditionDesc = R.string.terms_condition_desc,
            limitationOfLiabilityDesc = R.string.limitation_of_liablilty_desc
        ),
        LegalInfo(
            title = R.string.terms_and_conditions,
            disclaimer = R.string.disclaimers,
            terms_Condition = R.string.terms_and_conditions_of_app,
            limitationOfLiability = R.string.limitation_of_liability,
            disclaimerDesc = R.string.desclaimers_desc,
            terms_ConditionDesc = R.string.terms_condition_desc,
            limitationOfLiabilityDesc = R.string.limitation_of_liablilty_desc
        ), LegalInfo(
            title = R.string.terms_and_conditions,
            disclaimer = R.string.disclaimers,
            terms_Condition = R.string.terms_and_conditions_of_app,
            limitationOfLiability = R.string.limitation_of_liability,
            disclaimerDesc = R.string.desclaimers_desc,
            terms_ConditionDesc = R.string.terms_condition_desc,
            limitationOfLiabilityDesc = R.string.limitation_of_liablilty_desc
        ),
    )
}
