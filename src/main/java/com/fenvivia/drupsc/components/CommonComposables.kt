/*
 * Small shared composables: theme-coloured dividers and bars, a line indicator, a back arrow with
 * a tall title bar, whole-screen states for a required update, no connection and no notifications,
 * a WebView for notification HTML, and the question entry card. Most are stateless and size only
 * one axis, leaving the other to the caller's modifier. WebViewForNotification keeps a loading
 * flag and hands it to its WebViewClient, which lets the client control the overlay.
 * AskQuestionCard keeps the typed text and its scroll position locally, reports each edit out
 * through onQuestionChange and scrolls to the end after every change.
 */
package com.fenvivia.drupsc.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.white

//Small shared pieces: dividers, indicators, the back arrow and a few whole-screen states

@Composable
fun CustomVerticalDivider(modifier: Modifier = Modifier) {
    // Only the 4dp width is fixed. The box has no content to size it, so its height must come from
    // the caller's modifier.
    Box(
        modifier = modifier
            .width(4.dp)
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
    )
}

@Composable
fun CustomHorizontalDivider(modifier: Modifier = Modifier) {
    // Only the 4dp height is fixed, so the length must come from the caller's modifier.
    Box(
        modifier = modifier
            .height(4.dp)
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
    )
}

/**
 * A bar shading from startColor at the top to endColor at the bottom.
 */
@Composable
fun VerticalBar(modifier: Modifier = Modifier, startColor: Color, endColor: Color) {
    // Both the width and the height come from the caller's modifier.
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(listOf(startColor, endColor)),
            RoundedCornerShape(8.dp)
        )
    )
}

/**
 * count short lines, the one at position drawn longer in color; a position past the end marks the
 * last line.
 */
@Composable
fun LineIndicator(modifier: Modifier = Modifier, count: Int, position: Int, color: Color) {
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // With count 0 the block never runs, so the empty range coerceIn(0, -1) is never built.
        // The clamp sends position -1 to the first line, and position 7 with a count of 5 to the
        // last.
        repeat(count) { index ->
            val isCurrent = index == position.coerceIn(0, count - 1)
            // The current line is 20dp wide at full colour, and the others are 8dp wide at 40
            // percent alpha.
            Box(
                modifier = Modifier
                    .size(width = if (isCurrent) 20.dp else 8.dp, height = 4.dp)
                    .background(if (isCurrent) color else color.copy(alpha = 0.4f), CircleShape)
            )
        }
    }
}

@Composable
fun NavigationArrow(onClick: () -> Unit) {
    // The 28dp size shrinks the touch area below IconButton's default.
    IconButton(onClick = onClick, modifier = Modifier.size(28.dp)) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "back",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * A tall title bar. The back arrow, shown with showIcons, calls onBackClick and then pops
 * navController when one is given.
 */
@Composable
fun LargeTopAppBar2(
    titleText: String,
    onBackClick: () -> Unit,
    navController: NavHostController?,
    showIcons: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(112.dp)
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp)
    ) {
        if (showIcons) {
            // onBackClick runs before the pop, so it still sees the current back stack entry.
            // Without a navController, only onBackClick runs.
            NavigationArrow {
                onBackClick()
                navController?.popBackStack()
            }
        }
        // The weighted Spacer pushes the title to the bottom of the 112dp bar, whether or not the
        // arrow is shown.
        Spacer(Modifier.weight(1f))
        HeadingText(text = titleText, style = MaterialTheme.typography.displayMedium)
    }
}

/**
 * Shown instead of the app while an update is required.
 */
@Composable
fun UpdateAvailableScreen() {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadingText(
            text = "UPDATE AVAILABLE",
            style = MaterialTheme.typography.displayMedium.copy(textAlign = TextAlign.Center)
        )
        Spacer(Modifier.height(12.dp))
        LabelText(
            text = "A new version of the app is available. Please update to continue.",
            style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center)
        )
        Spacer(Modifier.height(24.dp))
        ButtonComposable2(
            modifier = Modifier.size(200.dp, 60.dp),
            onClick = {
                try {
                    // Opens the store page for this app's own package through the market scheme.
                    // If no app handles it, the exception is caught and the screen simply stays.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                    )
                } catch (e: ActivityNotFoundException) {
                    // No app on the device can open the store link.
                }
            },
            text = "UPDATE",
            textColor = black,
            shadowColor = black
        )
    }
}

/**
 * The notification's HTML; links open outside the app, and a loader shows while the page loads.
 */
@Composable
fun WebViewForNotification(modifier: Modifier = Modifier, htmlContent: String) {
    val context = LocalContext.current
    // Starts true so the loader covers the WebView from the first frame. The flag is passed to
    // NotificationWebViewClient.
    val isLoading = remember { mutableStateOf(true) }
    Box(modifier = modifier) {
        // factory builds the WebView once. update runs after creation and again on each
        // recomposition, and each run reloads htmlContent. With a null base URL, the page loads as
        // about:blank.
        AndroidView(
            factory = { WebView(it).apply { webViewClient = NotificationWebViewClient(context, isLoading) } },
            update = { it.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null) },
            modifier = Modifier.fillMaxSize()
        )
        // Drawn after the WebView in the Box, so the loader covers the page while the flag is
        // true.
        if (isLoading.value) LoadingIndicator(Modifier.fillMaxSize())
    }
}

/**
 * The doubt box: a text field with a placeholder, taller while the card is expanded, and a submit
 * button. The field scrolls to the end as the text grows.
 */
@Composable
fun AskQuestionCard(
    onQuestionChange: (String) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    isCardExpanded: Boolean
) {
    // The text is remembered without a key and lives only here. The caller sees each edit through
    // onQuestionChange but cannot set or clear the field.
    val questionState = remember { mutableStateOf("") }
    val scrollState = rememberScrollState()
    val scrollToEnd = remember(scrollState) { AskQuestionCardScrollToEnd(scrollState) }
    val fieldContent = remember(questionState) { AskQuestionCardFieldContent(questionState) }
    // Keyed on the text, so each edit restarts the effect and cancels a scroll still running from
    // the previous one.
    LaunchedEffect(questionState.value) { scrollToEnd() }
    // Draws the same 3dp black offset edge by hand: black first, then the end and bottom padding,
    // then white. It uses no clip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black, RoundedCornerShape(6.dp))
            .padding(end = 3.dp, bottom = 3.dp)
            .background(white, RoundedCornerShape(6.dp))
            .padding(12.dp)
    ) {
        // Collapsed, the minimum and maximum are both 60dp, so the field has a fixed height.
        // Expanded, it grows from 160dp to 240dp and then scrolls. verticalScroll comes before the
        // padding, so the 8dp padding scrolls with the text.
        BasicTextField(
            value = questionState.value,
            onValueChange = remember(onQuestionChange) { AskQuestionCardValueChange(onQuestionChange, questionState) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = if (isCardExpanded) 160.dp else 60.dp, max = if (isCardExpanded) 240.dp else 60.dp)
                .border(1.dp, MaterialTheme.colorScheme.onSecondary, RoundedCornerShape(4.dp))
                .verticalScroll(scrollState)
                .padding(8.dp),
            textStyle = MaterialTheme.typography.bodyLarge,
            // Called as the class's own composable invoke, not handed over as a lambda value.
            decorationBox = { innerTextField -> fieldContent(innerTextField) }
        )
        Spacer(Modifier.height(12.dp))
        ButtonComposable2(
            modifier = Modifier
                .align(Alignment.End)
                .size(130.dp, 49.dp),
            onClick = remember(onSubmitButtonClicked) { AskQuestionCardSubmit(onSubmitButtonClicked) },
            text = "SUBMIT",
            textColor = black,
            shadowColor = black,
            textStyle = MaterialTheme.typography.titleSmall
        )
    }
}

@Composable
fun ConnectToInternet(onRetry: () -> Unit) {
    // Fills the screen and centres the message above a 150 by 67dp retry button that runs onRetry.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubHeadingText(
            text = stringResource(R.string.connect_to_internet),
            style = MaterialTheme.typography.headlineLarge.copy(textAlign = TextAlign.Center)
        )
        Spacer(Modifier.height(16.dp))
        ButtonComposable(
            modifier = Modifier.size(150.dp, 67.dp),
            onClick = onRetry,
            text = "RETRY"
        )
    }
}

@Composable
fun NoNotificationAvailable() {
    // Fills the screen with a centred heading and grey description, both from string resources,
    // and has no actions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadingText(
            text = stringResource(R.string.no_notifications_available),
            style = MaterialTheme.typography.titleMedium.copy(textAlign = TextAlign.Center)
        )
        Spacer(Modifier.height(8.dp))
        LabelText(
            text = stringResource(R.string.no_notifications_description),
            color = Color.Gray,
            style = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center)
        )
    }
}
