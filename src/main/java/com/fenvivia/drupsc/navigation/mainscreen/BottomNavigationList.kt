/*
 * Defines the fixed five bottom-bar tabs as BottomNavItem entries, each pairing a label with a
 * MainScreen route, an outline icon and a filled icon.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import com.fenvivia.drupsc.R

object BottomNavigationList{
    /**
     * Each route is the MainScreen constant's name, so Home's route is the string "HOME", and
     * renaming a constant changes its route.
     */
    val bottomNavigationList = listOf(
        BottomNavItem(
            "Home",
            route = MainScreen.HOME.name,
            R.drawable.home_icon,
            R.drawable.home_filled_icon,
        ),
        BottomNavItem(
            "Resources",
            route = MainScreen.RESOURCES.name,
            R.drawable.resources_icon,
            R.drawable.resources_filled_icon,
        ),
        BottomNavItem(
            "Pocket CA",
            route = MainScreen.CURRENT_AFFAIR.name,
            R.drawable.current_affair_icon,
            R.drawable.ca_filled_icon,
        ),
        BottomNavItem(
            "Courses",
            route = MainScreen.COURSES.name,
            R.drawable.courses_icon,
            R.drawable.courses_filled_icon,
        ),
        BottomNavItem(
            "Hots",
            route = MainScreen.HOTS.name,
            R.drawable.hots_icon,
            R.drawable.hots_filled_icon,
        ),
    )
}
