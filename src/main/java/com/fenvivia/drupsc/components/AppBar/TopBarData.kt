package com.fenvivia.drupsc.components.AppBar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Null colours and icon fields mean unset; isNavigation is a nullable Boolean, so null differs
 * from false.
 */
data class TopBarData(
    val title: String,
    val textStyle: TextStyle,
    val titleColor: Color? = null,
    val showProfileIcon: Boolean = false,
    val bgColor: Color? = null,
    val profileIcon: Int? = null,
    val contentDescription: String? = null,
    val onProfileClick: () -> Unit = {},
    val isNavigation: Boolean? = false,
    val onNavigation: () -> Unit = {},
    val showBottomIcon: Boolean = false,
    val isTopBarVisible: Boolean = true,
    val hideBottomBar: Boolean = false,
)
