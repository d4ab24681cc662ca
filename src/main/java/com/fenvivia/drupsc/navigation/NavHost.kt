package com.fenvivia.drupsc.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.fenvivia.drupsc.screens.MainScreen
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

/**
 * The same view model instance is handed to MainScreen, so its state outlives recomposition of
 * this host.
 */
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paymentGatewayViewModel: PaymentGatewayViewModel,
    startDestination: String = NavigationItem.GetStarted.route
) {
    // Starts at GetStarted unless the caller overrides it; routes come from authGraph plus the
    // single Main screen.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // Auth navigation graph
        authGraph(navController)
        
        // Main app screen
        composable(NavigationItem.Main.route) {
            MainScreen(navController = navController, paymentGatewayViewModel = paymentGatewayViewModel)
        }
    }
}
