/*
 * Maps the current navigation route to a TopBarData that describes the top app bar for that
 * screen: its title, text style, colours, back action, profile icon and whether the bottom bar is
 * hidden. It is a composable because stringResource and MaterialTheme are read during composition,
 * so it must be called from inside a composable and is re-evaluated when the route changes. Back
 * actions are lambdas that call popBackStack on the given NavHostController only when the user
 * triggers them. The HOME bar's profile click navigates to "PROFILE", which is itself matched
 * further down and gets a my_space title with a back action.
 */
package com.fenvivia.drupsc.components.AppBar

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R

/**
 * Only the text before the first '/' picks the branch, so "COURSE_DETAIL/42" becomes
 * "COURSE_DETAIL" and gets the course_details title with a back action that pops the stack; a
 * route with no '/' is matched whole. Matching is exact and case-sensitive, so "home" or "" falls
 * to the else branch, which shows the app name in displayMedium. Any field a branch leaves out
 * takes TopBarData's own default, which is why several branches set onNavigation without
 * isNavigation. Titles given as literals, such as "DOUBT CORNER" or "Payment Verification", stay
 * the same in every locale.
 */
@Composable
fun getTopBarData(route: String, navController: NavHostController): TopBarData {
    // Route arguments follow the first '/', only the screen name selects the bar
    return when(route.substringBefore('/')) {

        "NOTES" ->
            TopBarData(
                title = stringResource(R.string.notes),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = true
            )

        "NOTIFICATION"  ->
            TopBarData(
                title = stringResource(R.string.notices),
                isNavigation = true,
                textStyle = MaterialTheme.typography.displayMedium,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = true
            )

        "DOUBT_SESSION" ->
            TopBarData(
                title = "",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                bgColor =MaterialTheme.colorScheme.primary,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "COURSES" ->
            TopBarData(
                title = stringResource(R.string.courses),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = false,
                showBottomIcon = true
            )

        "LEADER_BOARD" ->
            TopBarData(
                title = stringResource(R.string.leaderboard),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "HELP_CENTER" ->
            TopBarData(
                title = stringResource(R.string.help_center),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "HOME" ->
            TopBarData(
                title = stringResource(R.string.app_name),
                textStyle = MaterialTheme.typography.headlineLarge,
                showBottomIcon = true,
                titleColor = MaterialTheme.colorScheme.tertiary,
                showProfileIcon = true,
                profileIcon = R.drawable.profile_icon,
                contentDescription = stringResource(R.string.profile),
                onProfileClick = {
                    navController.navigate(route = "PROFILE")
                },
                isNavigation = false,
            )

        "RESOURCES" ->
            TopBarData(
                title = stringResource(R.string.free_resources),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = false,
                showBottomIcon = true,
            )

        "MY_COURSE" ->
            TopBarData(
                title = stringResource(R.string.my_courses),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "COURSE_DETAIL" ->
            TopBarData(
                title = stringResource(R.string.course_details),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "INVOICE_LIST" ->
            TopBarData(
                title = stringResource(R.string.purchase_history),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = true
            )

        "DAILY_CA_QUESTION" ->
            TopBarData(
                title = stringResource(R.string.daily_ca_question),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "DAILY_ACTIVITY" ->
            TopBarData(
                title = stringResource(R.string.daily_activity),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = true,
            )

        "YOUTUBE_PLAYER_SCREEN" ->
            TopBarData(
                title = stringResource(R.string.courses),
                textStyle = MaterialTheme.typography.displayMedium,
                onNavigation = { navController.popBackStack() },
                showBottomIcon = false,
                hideBottomBar = false,
            )

        "HOTS" ->
            TopBarData(
                title = stringResource(R.string.hots),
                textStyle = MaterialTheme.typography.displayMedium,
                showBottomIcon = true,
                isNavigation = false
            )

        "PROGRESS" ->
            TopBarData(
                title = stringResource(R.string.courses),
                textStyle = MaterialTheme.typography.displayMedium,
                hideBottomBar = false,
            )

        "STUDY_MATERIAL" ->
            TopBarData(
                title = stringResource(R.string.study_material),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "STUDY_MATERIAL_LIST" ->
            TopBarData(
                title = stringResource(R.string.study_material),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "PROFILE_DETAILS" ->
            TopBarData(
                title = stringResource(R.string.profile_details),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "CURRENT_AFFAIR" ->
            TopBarData(
                title = stringResource(R.string.current_affair_capsule),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = false,
                showBottomIcon = true
            )

        "CURRENT_AFFAIR_DAY" ->
            TopBarData(
                title = stringResource(R.string.ca_on_the_go),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = true,
            )

        "CURRENT_AFFAIR_MONTH" ->
            TopBarData(
                title = stringResource(R.string.monthly_current_affairs),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "ADDRESS" ->
            TopBarData(
                title = "ADDRESS DETAIL",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                hideBottomBar = true,
                onNavigation = { navController.popBackStack() },
            )

        "DOUBT_CORNER" ->
            TopBarData(
                title = "DOUBT CORNER",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                bgColor = MaterialTheme.colorScheme.primary,
                hideBottomBar = true,
                onNavigation = { navController.popBackStack() },
            )

        "DOWNLOAD_DEN" ->
            TopBarData(
                title = "DOWNLOAD DEN",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                hideBottomBar = true,
                onNavigation = { navController.popBackStack() },
            )

        "OMR_SHEET_INSTRUCTIONS" ->
            TopBarData(
                title = "INSTRUCTIONS",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                hideBottomBar = true,
                onNavigation = { navController.popBackStack() },
            )

        "PROFILE" ->
            TopBarData(
                title = stringResource(R.string.my_space),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "MOCK_TEST_INSTRUCTION" ->
            TopBarData(
                title = stringResource(R.string.instructions),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                hideBottomBar = true,
                onNavigation = { navController.popBackStack() },
            )

        "LEGAL_INFO" ->
            TopBarData(
                title = stringResource(R.string.legal_info),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "LEGAL_INFO_DETAIL" ->
            TopBarData(
                title = stringResource(R.string.legal_info),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = false,
                hideBottomBar = false,
                onNavigation = { navController.popBackStack() },
            )

        "MOCK_TEST_LIST" ->
            TopBarData(
                title = stringResource(R.string.mock_tests),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                hideBottomBar = true,
                onNavigation = { navController.popBackStack() },
            )

        "FEATURE" ->
            TopBarData(
                title = stringResource(R.string.features),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "FAQ" ->
            TopBarData(
                title = stringResource(R.string.faq_s),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "VIDEO_LIST" ->
            TopBarData(
                title = stringResource(R.string.courses),
                textStyle = MaterialTheme.typography.displayMedium,
                hideBottomBar = false,
            )

        "MODULE" ->
            TopBarData(
                title = stringResource(R.string.courses),
                textStyle = MaterialTheme.typography.displayMedium,
                hideBottomBar = false
            )

        "VIDEO_PLAYER" ->
            TopBarData(
                title = stringResource(R.string.courses),
                textStyle = MaterialTheme.typography.displayMedium,
                hideBottomBar = false,
            )

        "COURSE_LIST" ->
            TopBarData(
                title = stringResource(R.string.mains_courses),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "MOCK_TEST" ->
            TopBarData(
                title = "",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "MOCK_TEST_RESULT" ->
            TopBarData(
                title = stringResource(R.string.result),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = false,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = true
            )

        "YOUTUBE_VIDEO_LIST" ->
            TopBarData(
                title = stringResource(R.string.youtube_videos),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "BUY_COURSE" ->
            TopBarData(
                title = stringResource(R.string.buy_course),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
            )

        "PAYMENT_VERIFICATION" ->
            TopBarData(
                title = "Payment Verification",
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        "DAILY_CA_QUIZ_RESULT" ->
            TopBarData(
                title = stringResource(R.string.daily_ca_question),
                textStyle = MaterialTheme.typography.displayMedium,
                isNavigation = true,
                onNavigation = { navController.popBackStack() },
                hideBottomBar = false,
            )

        else ->
            TopBarData(
                title = stringResource(R.string.app_name),
                textStyle = MaterialTheme.typography.displayMedium,
                hideBottomBar = false,
            )
    }
}
