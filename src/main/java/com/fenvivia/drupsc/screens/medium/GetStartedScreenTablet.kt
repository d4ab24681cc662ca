/*
 * Builds the tablet-size welcome screen: a card with the app title, four lines of text beside an
 * image, and a button that navigates to the login route. GetStartedScreenTablet wraps the card in
 * a centered, vertically scrollable column. When the AuthViewModel reports no network, it adds a
 * second button leading to the downloads route. GetStartedCardTablet stacks AppTitleTablet and
 * AppDescriptionTablet above its button. Those two take no parameters and read only string,
 * drawable and theme values, so only the two navigation callbacks depend on the NavHostController
 * passed down.
 */
package com.fenvivia.drupsc.screens.medium

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.viewmodels.AuthViewModel

/**
 * Entry composable for the screen; the view model defaults to the one scoped to the current
 * ViewModelStoreOwner, so callers may omit it.
 */
@Composable
fun GetStartedScreenTablet(
    navController: NavHostController,
    viewModel: AuthViewModel = viewModel()
) {
    val context = LocalContext.current
    // The network check runs once, inside remember, at first composition; nothing here writes the
    // state again. Going offline or online later does not show or hide the downloads button until
    // the composable leaves and re-enters composition.
    val isNetworkAvailable = remember { mutableStateOf(viewModel.isNetworkAvailable(context)) }
    // Remembered so the scroll position survives recompositions; the scroll lets the tall card
    // stay reachable when the screen height is small.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The card always comes first; the offline block below only appends content after it.
        GetStartedCardTablet(navController)
        // Offline users can still open their downloaded content
        if (!isNetworkAvailable.value) {
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(Modifier.height(20.dp))
                // The fixed 210x57dp size keeps this button smaller than the 220x67dp get-started
                // button above it.
                ButtonComposable(
                    modifier = Modifier.size(width = 210.dp, height = 57.dp),
                    onClick = {
                        navController.navigate(NavigationItem.DownloadDen.route)
                    },
                    text = "View Downloads",
                    style = MaterialTheme.typography.displayMedium.copy(
                        fontSize = 22.sp
                    )
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Lays out title, description and the get-started button top to bottom across the full width it is
 * given.
 */
@Composable
fun GetStartedCardTablet(navController: NavHostController) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Paired with the weighted spacer at 92, any spare height is split evenly above the title
        // and above the button row.
        Spacer(Modifier.weight(1f))
        AppTitleTablet()
        Spacer(Modifier.height(20.dp))
        AppDescriptionTablet()
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Arrangement.End on the row pushes this button to the right edge, while the text
            // above stays left-aligned.
            ButtonComposable(
                modifier = Modifier.size(width = 220.dp, height = 67.dp),
                onClick = {
                    navController.navigate(NavigationItem.Login.route)
                },
                text = stringResource(R.string.get_started),
                style = MaterialTheme.typography.displayMedium.copy(
                    fontSize = 40.sp
                ),
                verticalPadding = 48.dp
            )
        }
    }
}

/**
 * Four headline lines sit in a left column, with the sad-dog image on the same row.
 */
@Composable
fun AppDescriptionTablet() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.feel_your_pain),
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 35.sp)
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = stringResource(R.string.been_there),
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 35.sp)
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = stringResource(R.string.worry),
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 35.sp)
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = stringResource(R.string.i_am_here),
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 35.sp)
            )
        }
        // The weighted spacer takes whatever width is left after the text column and the 250dp
        // image, which pushes the image to the right edge.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.sad_dog_2),
            contentDescription = stringResource(R.string.sad_dog),
            modifier = Modifier
                .size(width = 250.dp, height = 250.dp)
        )
    }
}

/**
 * Shows the app name on two lines, "Dr." then "UPSC", followed by a greeting from string
 * resources.
 */
@Composable
fun AppTitleTablet() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // The explicit fontSize and fontWeight arguments override those values from the
        // headlineLarge style. The style still supplies the rest, such as the font family.
        Text(
            text = "Dr.",
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 56.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = "UPSC",
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 56.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        Spacer(Modifier.height(5.dp))
        // Uses the fixed darkBlue10 color rather than a scheme color, so this line keeps its color
        // whatever the theme's color scheme is.
        Text(
            text = stringResource(R.string.hey_champ),
            color = darkBlue10,
            fontSize = 44.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.headlineMedium
        )
    }
}
