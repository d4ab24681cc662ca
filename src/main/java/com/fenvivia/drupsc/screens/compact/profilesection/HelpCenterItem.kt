/*
 * Pairs a question title resource id with an answer resource id.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

data class HelpCenterItem(
    val title: Int,
    val article: Int,
)
