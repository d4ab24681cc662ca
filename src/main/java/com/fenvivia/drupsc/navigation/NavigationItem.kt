/*
 * Route strings for each destination, one object per screen or graph, read through route.
 */
package com.fenvivia.drupsc.navigation

sealed class NavigationItem(val route: String) {
    object GetStarted : NavigationItem("GET_STARTED")
    object Main : NavigationItem("MAIN")
    object Auth : NavigationItem("AUTH")
    /**
     * AppBar has the same MAIN route as Main, so navigating with either reaches one destination.
     */
    object AppBar : NavigationItem("MAIN")
    
    object Login : NavigationItem("LOGIN")
    object Signup : NavigationItem("SIGNUP")
    object Otp : NavigationItem("OTP")
    object Profile : NavigationItem("PROFILE")
    object LegalInfoDetail : NavigationItem("LEGAL_INFO_DETAIL")
    object DownloadDen : NavigationItem("DOWNLOAD_DEN")
    object Showcase : NavigationItem("SHOWCASE")
}
