/*
 * Builds a Compose sign-up screen whose layout changes with the window size class returned by
 * rememberWindowSizeClass. SignUpScreen sets a width fraction and padding for each class and shows
 * either a back arrow or a banner image, then hosts SignUpTitle and SignUpForm. The form shows
 * name and email from the view model's state flow and sends each edit back to the view model. On
 * submit it checks the network and then validation, and shows a toast on failure. A LaunchedEffect
 * keyed on the view model's LiveData response shows the result; on success it stores a sign-up
 * flag in AppSession and moves to the main route.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.NavigationArrow
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.TextBoxComposable
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.SubmitDetailsViewModel

/**
 * The default view model comes from viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner. The same instance is handed to SignUpForm, so the form's state and its
 * response both come from this one object.
 */
@Composable
fun SignUpScreen(
    navController: NavHostController,
    viewModel: SubmitDetailsViewModel = viewModel()
) {
    // Initialising Window Size Class.
    val wsc = rememberWindowSizeClass()

    // Initialising [heightFraction, widthFraction, isCompact] variables.
    var heightFraction = remember { mutableFloatStateOf(0f) }
    var widthFraction = remember { mutableFloatStateOf(0f) }
    var isCompact = remember { mutableStateOf(false) }

    // This runs on every recomposition and writes the fractions and the compact flag for the
    // current class, so the inner column follows the window whenever the class changes.
    when (wsc) {
        WindowSizeClass.Compact -> {
            isCompact.value = true
            // Compact uses the full width, and isCompact selects 12dp padding instead of 24dp.
            heightFraction.floatValue = 1f
            widthFraction.floatValue = 1f

        }

        WindowSizeClass.Medium -> {
            isCompact.value = false
            heightFraction.floatValue = 1f
            // Medium gives the form column 60% of the available width; for example, 800dp of width
            // becomes 480dp before padding.
            widthFraction.floatValue = .6f

        }

        WindowSizeClass.Expanded -> {
            isCompact.value = false
            heightFraction.floatValue = 1f
            // Expanded narrows the form column to 40%; for example, 1200dp of width becomes 480dp
            // before padding.
            widthFraction.floatValue = .4f

        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Creating varying form factor.
        when (wsc) {
            // Compact UI: Navigation arrow and Spacer.
            WindowSizeClass.Compact -> {
                // The arrow pops a single entry, returning to whatever screen is below on the back
                // stack.
                NavigationArrow {
                    navController.popBackStack()
                }
                Spacer(Modifier.height(20.dp))

            }
            // Medium UI: Image.
            WindowSizeClass.Medium -> Image(
                painter = painterResource(id = R.drawable.sign_up_image),
                contentDescription = stringResource(id = R.string.login_screen_image),
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(.3f),
                contentScale = ContentScale.FillBounds
            )

            // Expanded UI: Image.
            WindowSizeClass.Expanded -> {
                // Expanded uses a fixed 350dp height, whereas Medium uses a height fraction.
                // FillBounds stretches the drawable to fill the box, so its aspect ratio is not
                // kept.
                Image(
                    painter = painterResource(id = R.drawable.sign_up_image),
                    contentDescription = stringResource(id = R.string.login_screen_image),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(350.dp),
                    contentScale = ContentScale.FillBounds
                )
                Spacer(Modifier.height(50.dp))
            }
        }

        // Reads the fractions chosen above; isCompact only decides the padding.
        Column(
            modifier = Modifier
                .fillMaxHeight(fraction = heightFraction.floatValue)
                .fillMaxWidth(widthFraction.floatValue)
                .padding(all = if (isCompact.value) 12.dp else 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // SignUpTitle looks up the window size class on its own rather than receiving it from
            // here, so both lookups must agree for the layout to match.
            SignUpTitle(Modifier)

            Spacer(Modifier.height(30.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // SignUpForm has no layout of its own, so its labels, fields and button stack
                // directly inside this Column.
                SignUpForm(viewModel, navController)
            }

        }

    }
}

/**
 * Only the Compact branch applies the passed modifier. The Medium and Expanded branches are
 * identical: two left-aligned texts in a full-width column.
 */
@Composable
fun SignUpTitle(modifier: Modifier) {
    // Initialising Window Size Class.
    val wsc = rememberWindowSizeClass()

    when (wsc) {
        WindowSizeClass.Compact -> {
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.Bottom,

                ) {
                HeadingText(
                    text = stringResource(id = R.string.sign_up),
                    style = MaterialTheme.typography.displayLarge
                )
                // The weighted spacer takes up all leftover row width, which pushes the image to
                // the far end and keeps the heading at the start.
                Spacer(Modifier.weight(1f))

                // The image has a fixed 201x204dp size, so on narrow widths it takes most of the
                // row from the heading.
                Image(
                    painter = painterResource(id = R.drawable.happy_dog),
                    contentDescription = stringResource(
                        id = R.string.sign_up
                    ),
                    modifier = Modifier.size(width = 201.dp, height = 204.dp),
                )
            }
            // Setting the same min and max height fixes the row at exactly 46dp.
            Row(
                modifier = Modifier.fillMaxWidth().heightIn(min = 46.dp, max = 46.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The equal min and max width and height fix this text's box at 200x46dp no matter
                // how long the string is.
                SubHeadingText(
                    modifier = Modifier.widthIn(min = 200.dp, max = 200.dp).heightIn(min = 46.dp, max = 46.dp),
                    text = stringResource(id = R.string.one_step),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

        }

        WindowSizeClass.Medium -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // Explicit fontSize and fontWeight take precedence over the values inside
                // headlineMedium, so the style only supplies what is left.
                Text(
                    text = stringResource(id = R.string.hey_champ),
                    color = darkBlue10,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.let_s_get_started),
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge
                )
            }

        }

        WindowSizeClass.Expanded -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.hey_champ),
                    color = darkBlue10,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.headlineMedium

                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.let_s_get_started),
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge
                )
            }

        }
    }
}

/**
 * name and email are read as state holders through .value. The fields therefore show only what the
 * view model has stored, not what was typed locally.
 */
@Composable
fun SignUpForm(viewModel: SubmitDetailsViewModel, navController: NavHostController) {

    // Initialising State for Submit Details.
    val loginState = viewModel.getSubmitDetailsState().collectAsState()

    // Initialising State Container for Response from API.
    val submitDetailsResponse by viewModel.submitDetailsResponse.observeAsState()

    // Initialising Toast Context.
    val context = LocalContext.current

    SubHeadingText(
        text = stringResource(id = R.string.full_name),
        style = MaterialTheme.typography.displaySmall
    )
    Spacer(Modifier.height(10.dp))
    // Every keystroke goes to onNameChange. The new text reaches the box only after the view model
    // updates its state flow and this recomposes.
    TextBoxComposable(
        value = loginState.value.name.value,
        onValueChange = { viewModel.onNameChange(it) },
        hint = stringResource(
            id = R.string.enter_name
        ),
        type = "default"
    )
    Spacer(Modifier.height(8.dp))

    SubHeadingText(
        text = stringResource(id = R.string.enter_email),
        style = MaterialTheme.typography.displaySmall
    )
    Spacer(Modifier.height(8.dp))
    // Email edits follow the same round trip through onEmailChange as the name field.
    TextBoxComposable(
        value = loginState.value.email.value,
        onValueChange = { viewModel.onEmailChange(it) },
        hint = stringResource(
            id = R.string.enter_email
        ),
        type = "email"
    )

    Spacer(Modifier.height(20.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // The weighted spacer pushes the submit button to the right edge of the row.
        Spacer(Modifier.weight(1f))
        // The network check comes first, so an offline tap shows only the no_network toast and
        // skips validation. When validation passes, nothing more happens here; any result arrives
        // later through submitDetailsResponse.
        ButtonComposable(modifier = Modifier
            .height(67.dp)
            .width(150.dp), onClick = {

            // Initialising Network Check
            if (viewModel.isNetworkAvailable(context)) {
                // Validating Fields.
                if (!viewModel.validateSubmitDetails()) {
                    // errorMessage is read right after validateSubmitDetails returns false, so the
                    // toast shows the message from this validation.
                    Toast.makeText(context, viewModel.errorMessage.value, Toast.LENGTH_SHORT).show()
                }
            } else {
                // Passes a string resource id, so Toast resolves the text from resources.
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show()
            }

        }, text = stringResource(id = R.string.submit))

        // Getting Response from submit details API, once per response.
        LaunchedEffect(submitDetailsResponse) { submitDetailsResponse?.let { response ->
            if (response.meta?.success == true) {
                // The effect restarts each time the LiveData emits a different value, and a null
                // value is ignored. Success needs meta.success to be exactly true; a null meta or
                // a null success flag falls through to the failure toast.
                Toast.makeText(context, "Login Successful", Toast.LENGTH_SHORT).show()

                // Setting Sign Up Status
                AppSession.put("SIGN_UP_STATUS", true)

                // Navigates to Main and clears the back stack down to GetStarted.
                navController.navigate(NavigationItem.Main.route) {
                    popUpTo(
                        NavigationItem.GetStarted.route
                    ) {
                        // inclusive also removes GetStarted itself, so pressing back from Main
                        // returns to neither that screen nor this one.
                        inclusive = true
                    }
                }

            } else {
                // Only a toast is shown on failure; the fields keep their contents, so the user
                // can submit again.
                Toast.makeText(context, "Unable to Sign In! Please retry", Toast.LENGTH_SHORT)
                    .show()
            }
        } }
    }

}

/**
 * Each preview builds a bare NavHostController from the preview context and relies on the default
 * viewModel() argument.
 */
@Preview(showSystemUi = true, device = Devices.NEXUS_5X)
@Composable
fun CompactSignUpScreenPreview() {
    // Renders the whole screen on the Nexus 5X preset.
    DrUPSCTheme {
        SignUpScreen(NavHostController(LocalContext.current))
    }
}

@Preview(showSystemUi = true, device = Devices.PIXEL_2_XL, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun MediumSignUpScreenPreview() {
    // Renders the same screen on the Pixel 2 XL preset in light mode, so its size-class branch can
    // be compared with the others.
    DrUPSCTheme {
        SignUpScreen(NavHostController(LocalContext.current))
    }
}

@Preview(showSystemUi = true, device = Devices.DESKTOP)
@Composable
fun ExpandedSignUpScreenPreview() {
    // Renders the same screen on the desktop preset, so the widest layout can be checked.
    DrUPSCTheme {
        SignUpScreen(NavHostController(LocalContext.current))
    }
}
