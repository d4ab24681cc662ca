/*
 * Builds the app's main screen, which shows either a login-required prompt or a scaffold that
 * hosts an inner navigation graph under a top bar chosen per route, with an optional floating
 * bottom bar. MainScreen creates its own NavHostController, reads the current route from it and
 * looks up top bar settings for that route, falling back to a default for each setting when none
 * is returned. It collects profile details into AppSession and re-checks token validity when the
 * back stack entry changes. BottomNavigationBar drives the same inner controller, and currentRoute
 * reads that controller's current destination.
 */
package com.fenvivia.drupsc.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.AppBar.CustomTopBar
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.AppBar.getTopBarData
import com.fenvivia.drupsc.navigation.mainscreen.BottomNavigationList
import com.fenvivia.drupsc.navigation.mainscreen.MainScreenNavHost
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.Utils
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.GetProfileViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

@Composable
fun MainScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paymentGatewayViewModel: PaymentGatewayViewModel
) {
    val context = LocalContext.current
    // This inner controller is separate from the navController parameter; the tab graph and the
    // bottom bar both use it, while the navController parameter is not used in this body.
    val internalNavController = rememberNavController()

    // ViewModel to manage course data
    val getCoursesViewModel: GetCoursesViewModel = viewModel()
    // Once this collected flag turns true, the whole screen switches to the login prompt branch
    // below and the nav host is no longer composed.
    val navigateToLogin by getCoursesViewModel.navigateToLogin.collectAsState()

    // Reading through currentBackStackEntryAsState makes MainScreen recompose on every navigation,
    // so currentRoute and topBarData stay in step with the destination being shown.
    val currentBackStackEntry = internalNavController.currentBackStackEntryAsState().value
    val currentRoute = currentBackStackEntry?.destination?.route

    // Top bar settings for the current route
    val topBarData = currentRoute?.let { getTopBarData(it, internalNavController) }

    // When topBarData is null, for example before the graph has a destination, these fallbacks
    // give an empty title, a visible top bar, no profile icon, no back button and no bottom bar.
    val title = topBarData?.title ?: ""
    val style = topBarData?.textStyle ?: TextStyle.Default
    val backgroundColor = topBarData?.bgColor ?: MaterialTheme.colorScheme.surface
    val color = topBarData?.titleColor ?: MaterialTheme.colorScheme.onSurface
    val buttonIcon = topBarData?.profileIcon ?: R.drawable.courses_icon
    val buttonIconDescription = topBarData?.contentDescription ?: "More"
    val isButtonIconVisible = topBarData?.showProfileIcon ?: false
    val isBottomNavigationVisible  = topBarData?.showBottomIcon  ?: false
    val isTopBarVisible = topBarData?.isTopBarVisible ?: true
    val navigateBackButton = topBarData?.isNavigation ?: false

    val getProfileViewModel: GetProfileViewModel = viewModel()
    val profileDetailsState = getProfileViewModel.profileDetailsState.collectAsState()
    // Reading .value on the name and email fields also subscribes to them, so a change to either
    // one recomposes the screen.
    val userName = profileDetailsState.value.name.value
    val email = profileDetailsState.value.email.value
    //saving the data in session
    AppSession.putString("user_name",userName)
    // These writes run on every recomposition rather than once, so the session always holds
    // whatever the profile state contains at that moment, including its initial values before any
    // load.
    AppSession.putString("user_email",email)

    // Check the token whenever the destination changes
    LaunchedEffect(internalNavController.currentBackStackEntry) {
        // The key is a plain read of currentBackStackEntry at composition, so the effect restarts
        // whenever that entry differs between recompositions. The check is skipped once login is
        // already required, because the prompt branch no longer hosts any destinations.
        if (!navigateToLogin) {
            getCoursesViewModel.checkTokenValidity()
        }
    }

    // Both branches read the same navigateToLogin state, so a later change to it switches back and
    // forth between the prompt and the scaffold.
    if (navigateToLogin) {
        // Show login-required screen
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LabelText(
                text = stringResource(id = R.string.login_requred),
                style = MaterialTheme.typography.bodyLarge
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp), // Add some padding to the row
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted Spacer takes up all free width, so the button ends up at the right
                // end of the row despite Arrangement.Start.
                Spacer(modifier = Modifier.weight(1f))
                ButtonComposable(
                    modifier = Modifier.size(150.dp,67.dp),
                    onClick = {
                        Utils().logOut(context)
                    },
                    text = stringResource(R.string.login)
                )
            }
        }
    } else {
        // Render the normal main screen layout
        Scaffold(
            modifier = modifier,
            topBar = {
                if (isTopBarVisible){
                    // The profile click and back navigation handlers are passed on as they are, so
                    // both are null whenever topBarData is null.
                    CustomTopBar(
                        title = title,
                        style = style,
                        color = color,
                        backgroundColor = backgroundColor,
                        isButtonIconVisible = isButtonIconVisible,
                        buttonIcon = buttonIcon,
                        buttonIconDescription = buttonIconDescription,
                        onButtonClicked = topBarData?.onProfileClick,
                        isBackNavigation = navigateBackButton,
                        onBackNavigation =  topBarData?.onNavigation,

                    )
                }
            },
            content = { innerPadding ->
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)) {
                    // The same getCoursesViewModel instance is passed down, so token state set by
                    // the tab screens is the state this screen collects. The graph starts at the
                    // literal route HOME.
                    MainScreenNavHost(
                        navController = internalNavController,
                        paymentGatewayViewModel = paymentGatewayViewModel,
                        getCoursesViewModel = getCoursesViewModel,
                        startDestination = "HOME"
                    )

                    // Bottom navigation bar
                    if (isBottomNavigationVisible ) {
                        // The bar is overlaid inside the content Box instead of going in
                        // Scaffold's bottomBar slot, so innerPadding does not include its height
                        // and content can lie beneath it.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                        ) {
                            BottomNavigationBar(navController = internalNavController)
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun BottomNavigationBar(navController: NavHostController) {
    // Each list entry supplies the route, title, iconId and isSelectedIconId used for one tab.
    val items = BottomNavigationList.bottomNavigationList
    NavigationBar(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, bottom = 10.dp)
            .height(81.dp)
            .clip(RoundedCornerShape(12.dp)),
        containerColor = MaterialTheme.colorScheme.onPrimaryContainer
    ) {
        // The end and bottom padding of 4dp on this primary-coloured Row leaves a 4dp strip of the
        // onPrimaryContainer bar showing on the right and bottom edges, giving a raised look.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 4.dp, bottom = 4.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.primary)
        ) {
            // This read recomposes the bar on each navigation, so the selected tab, icon and label
            // follow the route.
            val currentRoute = currentRoute(navController)
            items.forEach { screen ->
                NavigationBarItem(
                    selected = currentRoute == screen.route,
                    onClick = {
                        // Keep a single copy of each tab and restore its saved state
                        navController.navigate(screen.route) {
                            // Popping back to the start destination stops tab switches from piling
                            // up; going from the start destination to tab A and then to tab B
                            // leaves the start destination and B on the stack, not A as well.
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = {
                        if (currentRoute == screen.route) {
                            // The selected icon has no tint, so it keeps the default Icon tint,
                            // while unselected icons are tinted black.
                            Icon(
                                imageVector = ImageVector.vectorResource(screen.isSelectedIconId),
                                contentDescription = screen.title,
                                modifier = Modifier
                            )
                        } else {
                            Icon(
                                imageVector = ImageVector.vectorResource(screen.iconId),
                                contentDescription = screen.title,
                                tint = Color.Black
                            )
                        }
                    },
                    label = {
                        if (currentRoute == screen.route) {
                            // The selected tab shows a short black bar, 15dp wide and 2dp thick,
                            // in place of its text label.
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxHeight(0.4f)
                                    .width(15.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .padding(bottom = 2.dp),
                                thickness = 2.dp,
                                color = Color.Black
                            )
                        } else {
                            // Unselected labels use a 10sp custom font built from
                            // R.font.more_sugar_regular.
                            Text(
                                text = screen.title,
                                color = Color.Black,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.more_sugar_regular))
                            )
                        }
                    },
                    colors = NavigationBarItemDefaults.colors(
                        indicatorColor = MaterialTheme.colorScheme.primary
                    )
                )
            }
        }
    }
}

// Helper function to get the current route
@Composable
fun currentRoute(navController: NavHostController): String? {
    // The delegated read subscribes the calling composable to back stack changes, so each caller
    // recomposes when the route changes.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    return currentBackStackEntry?.destination?.route
}

/**
 * The preview renders only an empty theme, because MainScreen needs a NavHostController and a
 * PaymentGatewayViewModel that this preview does not create.
 */
@Preview(showBackground = true)
@Composable
fun MainScreenPreview() {
    DrUPSCTheme {
    }
}
