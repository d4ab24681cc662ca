package com.fenvivia.drupsc.components.AppBar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Null colours and icon fields mean unset; isBackNavigation is a nullable Boolean, so null differs
 * from false.
 */
data class TopBarData(
    val title: String,
    val style: TextStyle,
    val color: Color? = null,
    val isButtonIconVisible: Boolean = false,
    val backgroundColor: Color? = null,
    val buttonIcon: Int? = null,
    val buttonIconDescription: String? = null,
    val onButtonClicked: () -> Unit = {},
    val isBackNavigation: Boolean? = false,
    val onBackNavigation: () -> Unit = {},
    val isBottomNavigationVisible: Boolean = false,
    val isTopBarVisible: Boolean = true,
)
