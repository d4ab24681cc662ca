/*
 * Builds the Compose navigation graph: a nested auth graph of logged-out screens plus a single
 * main route. AppNavHost starts at the auth graph by default, and that graph opens at GetStarted.
 * authGraph registers each auth route, including the legal-info and offline-player routes, whose
 * typed arguments are parsed from the route path. The caller owns the NavHostController and the
 * PaymentGatewayViewModel that is handed to MainScreen.
 */
package com.fenvivia.drupsc.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.fenvivia.drupsc.screens.MainScreen
import com.fenvivia.drupsc.screens.compact.auth.GetStartedScreen
import com.fenvivia.drupsc.screens.compact.auth.LoginScreen
import com.fenvivia.drupsc.screens.compact.auth.OtpScreen
import com.fenvivia.drupsc.screens.compact.auth.ShowCaseScreen
import com.fenvivia.drupsc.screens.compact.auth.SignUpScreen
import com.fenvivia.drupsc.screens.compact.offline.DownloadDenScreen
import com.fenvivia.drupsc.screens.compact.offline.OfflineHLSPlayerScreen
import com.fenvivia.drupsc.screens.compact.profilesection.LegalInfoDetailScreen
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paymentGatewayViewModel: PaymentGatewayViewModel,
    startDestination: String = NavigationItem.Auth.route
) {
    // startDestination must be a route registered below, either AUTH (the nested graph) or MAIN.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // Auth navigation graph
        authGraph(navController)
        
        // Main app screen
        composable(NavigationItem.Main.route) {
            // MainScreen gets the caller's PaymentGatewayViewModel instance rather than one scoped
            // to this back stack entry.
            MainScreen(navController = navController, paymentGatewayViewModel = paymentGatewayViewModel)
        }
    }
}

/**
 * The logged-out screens under the AUTH route, starting at GetStarted. Offline, GetStarted opens
 * the downloads, and their player, without logging in.
 */
fun NavGraphBuilder.authGraph(navController: NavHostController) {
    // Navigating to the AUTH route lands on GET_STARTED, the graph's start destination.
    navigation(startDestination = NavigationItem.GetStarted.route, route = NavigationItem.Auth.route) {
        composable(NavigationItem.GetStarted.route) { GetStartedScreen(navController) }
        composable(NavigationItem.Showcase.route) { ShowCaseScreen(navController) }
        composable(NavigationItem.Login.route) { LoginScreen(navController) }
        composable(NavigationItem.Otp.route) { OtpScreen(navController) }
        composable(NavigationItem.Signup.route) { SignUpScreen(navController) }
        // title is a string resource id, index the entry of LegalInfoData
        composable(
            NavigationItem.LegalInfoDetail.route + "/{title}/{index}",
            arguments = listOf(navArgument("title") { type = NavType.IntType }, navArgument("index") { type = NavType.IntType })
        ) {
            // Callers build the path as "LEGAL_INFO_DETAIL/" + title + "/" + index, so
            // "LEGAL_INFO_DETAIL/<id>/2" yields index 2. A missing argument falls back to 0.
            LegalInfoDetailScreen(navController, it.arguments?.getInt("title") ?: 0, it.arguments?.getInt("index") ?: 0)
        }
        composable(NavigationItem.DownloadDen.route) {
            // viewModel() here is scoped to this destination's back stack entry, so the Factory
            // builds one instance per visit to DownloadDen.
            DownloadDenScreen(navController, viewModel(factory = DownloadsLibraryViewModel.Factory))
        }
        // This route is a literal, not a NavigationItem, so callers must build
        // "OFFLINE_VIDEO_PLAYER/42" themselves. LongType parses "42" as 42L, and a non-numeric id
        // does not match this route.
        composable("OFFLINE_VIDEO_PLAYER/{videoId}", arguments = listOf(navArgument("videoId") { type = NavType.LongType })) {
            OfflineHLSPlayerScreen(navController, it.arguments?.getLong("videoId") ?: 0L)
        }
    }
}
