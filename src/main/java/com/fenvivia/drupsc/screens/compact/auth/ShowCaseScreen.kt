/*
 * Shows the app-features showcase screen and picks a layout from the current window size class.
 * The compact path reads the screen height in dp and picks card, button and font sizes from three
 * height bands. It hands those sizes to ShowCaseField, which places the Body grid of four image
 * cards and two captions above a right-aligned button that opens the login route. The medium and
 * expanded layouts live in their own screens and get only the nav controller. Three previews
 * render the whole dispatcher on different devices.
 */
package com.fenvivia.drupsc.screens.compact.auth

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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.medium.MediumShowCase
import com.fenvivia.drupsc.screens.expanded.ExpandedShowCase
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme

@Composable
fun ShowCaseScreen(navController: NavHostController) {
    // rememberWindowSizeClass decides the layout, and each of the three classes gets its own
    // composable. Every branch receives the same navController, so navigation behaves the same in
    // every layout.
    when(rememberWindowSizeClass()){
        WindowSizeClass.Compact -> CompactShowCase(navController)
        WindowSizeClass.Medium -> MediumShowCase(navController)
        WindowSizeClass.Expanded -> ExpandedShowCase(navController)
    }
}

@Composable
fun CompactShowCase(navController: NavHostController) {
    // This value holds the screen height in dp, not pixels, because screenHeightDp is already in
    // dp. The thresholds below compare it against dp values.
    val heightPixels = LocalConfiguration.current.screenHeightDp.dp
    // remember keeps these holders across recompositions. Every branch below overwrites all five
    // before the layout reads them, so the layout always uses the branch values.
    val mDrawable = remember { mutableStateOf(140.dp) }
    val bDrawableHeight = remember { mutableStateOf(67.dp) }
    val bDrawableWidth = remember { mutableStateOf(220.dp) }
    val bFontSize = remember { mutableStateOf(16.sp) }
    val heading = remember { mutableStateOf(36.sp) }
    // Scale card, button and font sizes to the screen height
    if (heightPixels < 600.dp) {
        mDrawable.value = 120.dp
        bDrawableHeight.value = 57.dp
        bDrawableWidth.value = 220.dp
        bFontSize.value = 12.sp
        heading.value = 24.sp

    } else if (heightPixels <= 800.dp && heightPixels >= 600.dp ) {
        // Both ends of this band are inclusive, so exactly 600dp and exactly 800dp land here. For
        // example, a 700dp tall screen gets 150dp cards, a 67dp tall button, 18sp captions and a
        // 30sp heading.
        mDrawable.value = 150.dp
        bDrawableHeight.value = 67.dp
        bDrawableWidth.value = 220.dp
        bFontSize.value = 18.sp
        heading.value = 30.sp

    } else {
        // Heights above 800dp reach this band. The button width stays 220dp in all three bands, so
        // only its height changes.
        mDrawable.value = 190.dp
        bDrawableHeight.value = 80.dp
        bDrawableWidth.value = 220.dp
        bFontSize.value = 23.sp
        heading.value = 40.sp

    }

    // verticalScroll lets the content scroll when the heading, cards and button together are
    // taller than a short screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // copy keeps the displayLarge font family and weight and replaces only the size with the
        // value from the chosen band.
        Heading(MaterialTheme.typography.displayLarge.copy(fontSize = heading.value))
        Spacer(modifier = Modifier.height(20.dp))
        ShowCaseField(
            navController = navController,
            cardSize = mDrawable.value,
            buttonHeight = bDrawableHeight.value,
            buttonWidth = bDrawableWidth.value,
            textStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = bFontSize.value)
        )
    }
}

/**
 * ShowCaseField has no container of its own, so its Body, spacer and button row go straight into
 * the caller's layout. In CompactShowCase that layout is a Column, which stacks them vertically.
 */
@Composable
fun ShowCaseField(
    navController: NavHostController,
    cardSize: Dp,
    buttonHeight: Dp,
    buttonWidth: Dp,
    textStyle: TextStyle = MaterialTheme.typography.headlineMedium
) {
    Body(cardSize, textStyle)
    Spacer(modifier = Modifier.height(20.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The fixed size overrides the button's natural size with the band values. A click pushes
        // the Login route through the nav controller.
        ButtonComposable(
            modifier = Modifier.size(buttonWidth, buttonHeight),
            onClick = {
                navController.navigate(NavigationItem.Login.route)
            },
            text = stringResource(R.string.get_started)
        )
    }
}

@Composable
fun Heading(headingTextStyle: TextStyle = MaterialTheme.typography.displayLarge) {
    // The full-width Column centers the heading horizontally, while the parent Column aligns its
    // other children to the start.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadingText(stringResource(R.string.app_features), style = headingTextStyle)
    }
}

/**
 * Body lays out two columns side by side, each with two square cards and one caption. The left
 * column puts its caption below the cards and aligns it to the end, while the right column puts
 * its caption above and aligns it to the start, so the two captions sit toward the middle.
 */
@Composable
fun Body(
    cardSize: Dp,
    textStyle: TextStyle
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This column takes half the row's width, and the right column then fills the width that
        // remains.
        Column(
            modifier = Modifier.fillMaxWidth(0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every card gets the same square size, so cardSize alone sets the height of each
            // column.
            Card(
                modifier = Modifier
                    .size(cardSize),
                shape = RectangleShape,
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                // The Image has the same size as its card, and FillBounds stretches the drawable
                // to fill the square without keeping its aspect ratio. A null contentDescription
                // marks the image as decorative for accessibility services.
                Image(
                    painter = painterResource(id = R.drawable.happy_subs),
                    contentDescription = null,
                    modifier = Modifier.size(cardSize),
                    contentScale = ContentScale.FillBounds
                )

            }
            Spacer(modifier = Modifier.height(15.dp))
            Card(
                shape = RectangleShape,
                modifier = Modifier
                    .size(cardSize),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.edited_video_views),
                    contentDescription = null,
                    modifier = Modifier.size(cardSize),
                    contentScale = ContentScale.FillBounds
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The caption row uses 90% of the column's width, and the text fills that row with end
            // alignment, which keeps it off the shared centre edge.
            Row(
                modifier = Modifier.fillMaxWidth(0.9f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.the_numbers),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End,
                    style = textStyle
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This mirrors the left caption row but aligns the text to the start. Both captions
            // use the same string resource and textStyle.
            Row(
                modifier = Modifier.fillMaxWidth(0.9f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.the_numbers),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = textStyle
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The right column repeats the left column's card styling with different drawables, so
            // any change to elevation or shape has to be made in all four cards.
            Card(
                shape = RectangleShape,
                modifier = Modifier
                    .size(cardSize),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.watch_time),
                    contentDescription = null,
                    modifier = Modifier.size(cardSize),
                    contentScale = ContentScale.FillBounds
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Card(
                shape = RectangleShape,
                modifier = Modifier
                    .size(cardSize),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.edited_telegram),
                    contentDescription = null,
                    modifier = Modifier.size(cardSize),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, device = Devices.PIXEL_3)
fun CompactShowCasePreview() {
    DrUPSCTheme {
        // rememberNavController supplies a controller for the preview, and the button can be drawn
        // without a running navigation host.
        ShowCaseScreen(navController = rememberNavController())
    }
}

@Composable
@Preview(showBackground = true, device = Devices.PIXEL)
fun CompactSmallShowCasePreview() {
    DrUPSCTheme {
        ShowCaseScreen(navController = rememberNavController())
    }
}

@Composable
@Preview(showBackground = true, device = Devices.PIXEL_4_XL)
fun CompactLargeShowCasePreview() {
    DrUPSCTheme {
        ShowCaseScreen(navController = rememberNavController())
    }
}
