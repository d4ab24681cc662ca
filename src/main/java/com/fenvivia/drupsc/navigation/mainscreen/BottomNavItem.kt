/*
 * Describes one bottom-bar tab: its label, route, and unselected and selected icon ids.
 */
package com.fenvivia.drupsc.navigation.mainscreen

data class BottomNavItem(
    val title:String,
    val route:String,
    val iconId:Int,
    val isSelectedIconId:Int
)
