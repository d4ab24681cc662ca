/*
 * The constant names match the NavigationItem route strings one for one.
 */
package com.fenvivia.drupsc.navigation

enum class Screen {
    LOGIN,
    SIGNUP,
    OTP,
    SHOWCASE,
    GET_STARTED,
    MAIN,
    AUTH,
    PROFILE,
    LEGAL_INFO_DETAIL,
    DOWNLOAD_DEN
}
