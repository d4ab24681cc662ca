/*
 * Holds a fixed in-memory list of help-center entries, each pairing a question string resource
 * with an answer string resource.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import com.fenvivia.drupsc.R

object FaqQuestionsList {

    /**
     * Six entries: three title resources appear twice each, and every entry shares one article
     * resource.
     */
    val list = listOf(
        HelpCenterItem(R.string.how_can_i_access_the_courses, R.string.how_to_track_course),
        HelpCenterItem(R.string.how_to_download_resources, R.string.how_to_track_course),
        HelpCenterItem(R.string.how_often_course_update, R.string.how_to_track_course),
        HelpCenterItem(R.string.how_can_i_access_the_courses, R.string.how_to_track_course),
        HelpCenterItem(R.string.how_to_download_resources, R.string.how_to_track_course),
        HelpCenterItem(R.string.how_often_course_update, R.string.how_to_track_course)
    )
}
