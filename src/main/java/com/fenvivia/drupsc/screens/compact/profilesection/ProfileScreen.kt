/*
 * Builds the profile screen in Jetpack Compose and sizes it to the current window size class.
 * ProfileScreen maps that class to a card width fraction and a card height, then stacks the card
 * section, a support heading, the support items and a log-out button in one scrolling list. A
 * showDialog flag is created here and handed to ProfileScreenItem5, and CustomDialog is shown only
 * while that flag is true. CardSection greets the stored user and offers three cards, each of
 * which navigates by a route string. UserOptions draws a layered arrow icon beside a title and
 * description taken from string resources, and three previews render ProfileScreen on fixed device
 * specs.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CardTitleText
import com.fenvivia.drupsc.components.SpaceByCardComposable
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.green30
import com.fenvivia.drupsc.ui.theme.lightGray
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.teal200
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.ui.theme.yellow70
import com.fenvivia.drupsc.ui.theme.yellowGray30
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.Utils

@Composable
fun ProfileScreen(navController: NavHostController) {
    // Starts false and is passed as a holder to ProfileScreenItem5, so that item can set it to
    // true. It is cleared only by the dismiss callback given to CustomDialog below.
    val showDialog = remember { mutableStateOf(false) }
    // Reads the context during composition because a CompositionLocal cannot be read inside the
    // onClick lambda. The log-out button captures this value.
    val context = LocalContext.current
    val windowSize = rememberWindowSizeClass()
    // Both size values are holders that persist across recompositions. Their initial values apply
    // only until a branch of the when below assigns them.
    val cardSectionWidth = remember { mutableFloatStateOf(1f) }
    val spaceCardHeight = remember { mutableStateOf(260.dp) }

    // Reassigns both holders on every composition from the current size class. For example, Medium
    // gives a width fraction of 0.7f and a card height of 300.dp, while Compact keeps the full
    // width (1f) with 280.dp.
    when (windowSize) {
        WindowSizeClass.Compact -> {
            cardSectionWidth.floatValue = 1f
            spaceCardHeight.value = 280.dp
        }

        WindowSizeClass.Medium -> {
            cardSectionWidth.floatValue = 0.7f
            spaceCardHeight.value = 300.dp
        }

        WindowSizeClass.Expanded -> {
            cardSectionWidth.floatValue = 0.5f
            spaceCardHeight.value = 300.dp
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes the list take all of the Column's height left after padding.
        // spacedBy(8.dp) puts 8dp between consecutive items, and that includes the separate
        // divider items.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                HorizontalDivider(thickness = 1.dp, color = lightGray)
            }
            item {
                // Passes the state holders themselves rather than their current values, so the
                // size values are read inside ProfileScreenItem1.
                ProfileScreenItem1(cardSectionWidth, navController, spaceCardHeight)
            }
            item {
                HorizontalDivider(thickness = 1.dp, color = lightGray)
            }
            item {
                SubHeadingText(
                    modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                    "Your Support",
                    color = yellow10,
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 24.sp
                )
            }
            item {
                ProfileScreenItem2(navController)
            }
            item {
                HorizontalDivider(thickness = 1.dp, color = lightGray)
            }
            item {
                ProfileScreenItem3(navController)
            }
            item {
                HorizontalDivider(thickness = 1.dp, color = lightGray)
            }
            item {
                ProfileScreenItem4(navController)
            }
            item {
                HorizontalDivider(thickness = 1.dp, color = lightGray)
            }
            item {
                // Receives the MutableState itself, which lets this item open the dialog by
                // writing to it.
                ProfileScreenItem5(showDialog)
            }
            
              item {
                HorizontalDivider(thickness = 1.dp, color = lightGray)
            }
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    TextButton(
                        onClick = { Utils().logOut(context) },
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        SubHeadingText(
                            Modifier,
                            "Log Out",
                            color = red10,
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp
                        )
                    }
                }
            }

        }
        // The dialog stays in composition only while the flag is true. Setting the flag to false
        // on dismiss removes it on the next recomposition.
        if (showDialog.value) {
            CustomDialog(onDismissRequest = { showDialog.value = false })
        }
    }
}

/**
 * Lays out a greeting above a row at a fixed height of cardHeight. The row holds a half-width card
 * on the left and a column of two stacked cards on the right. Each card navigates to its own route
 * when clicked.
 */
@Composable
fun CardSection(navController: NavHostController, cardHeight: Dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The stored value may be null, and the next line falls back to "User" in that case.
        val userName = AppSession.getString("user_name")
        // Uppercases the whole greeting, including the fixed prefix. For example, a stored name
        // "abc" gives "HEYY! ABC" and a null name gives "HEYY! USER".
        val upperCaseName = "HEYY! ${userName ?: "User"}".uppercase()
        Text(
            modifier = Modifier
                .padding(bottom = 16.dp),
            text = upperCaseName,
            color = MaterialTheme.colorScheme.onSecondary,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 32.sp
            )
        )
        // Fills the width and whatever height of the fixed-height column is left under the
        // greeting.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxWidth(0.5f) takes half of the row's width. Because padding comes before
            // clickable in the modifier chain, the 8dp margin around the card does not respond to
            // clicks.
            SpaceByCardComposable(
                title = "My Purchases",
                description = "Your Exclusive Learning Journey",
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()
                    .padding(8.dp)
                    .clickable {
                        navController.navigate("INVOICE_LIST")
                    },
                image = painterResource(id = R.drawable.my_course),
                gradientStart = white,
                gradientEnd = white,
                endContentColor = green30,
                titleFontSize = 18.sp,
                descriptionFontSize = 10.sp,
                gradientWidth = 170.dp,
                gradientHeight = 130.dp,
                contentScale = ContentScale.Fit
            )

            // Takes the width left over after the left card and stacks two cards in it vertically.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardHeight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // fillMaxHeight(0.5f) gives this card half of the column's height. The card below
                // then uses fillMaxHeight to take the rest. With a 300.dp column, each card gets
                // 150dp.
                SpaceByCardComposable(
                    title = "Download Den",
                    description = "Grab your Resources anytime here",
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(0.5f).padding(8.dp).clickable {
                        navController.navigate("DOWNLOAD_DEN")
                    },
                    paddingHeight = 0.dp,
                    image = painterResource(id = R.drawable.download_den),
                    endContentColor = teal200,
                    titleFontSize = 12.sp,
                    descriptionFontSize = 8.sp,
                    gradientWidth = 165.dp,
                    gradientHeight = 70.dp,
                    contentScale = ContentScale.Fit
                )
                SpaceByCardComposable(
                    title = "All About You",
                    description = "Manage Your Profile",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(8.dp)
                        .clickable {
                            navController.navigate("PROFILE_DETAILS")
                        },
                    paddingHeight = 0.dp,
                    image = painterResource(id = R.drawable.all_about_you),
                    endContentColor = yellow70,
                    titleFontSize = 18.sp,
                    descriptionFontSize = 10.sp,
                    gradientWidth = 165.dp,
                    gradientHeight = 70.dp,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Shows a fixed 333 by 245 dp rectangular surface inside a Dialog window. The same
 * onDismissRequest is used for the window's own dismissal and is also passed to the content.
 */
@Composable
fun CustomDialog(onDismissRequest: () -> Unit) {
    // Context is read here, in composition, and forwarded to CustomDialogContent.
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            modifier = Modifier
                .width(333.dp)
                .height(245.dp),
            shape = RectangleShape,
        ) {
            CustomDialogContent(onDismissRequest, context)
        }
    }
}

/**
 * text and description are string resource ids and are resolved with stringResource. The caller's
 * modifier applies only to the outer Row.
 */
@Composable
fun UserOptions(
    modifier: Modifier = Modifier,
    text: Int,
    description: Int
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Stacks two copies of the same arrow in a 40dp-wide box. Each Icon's
        // align(Alignment.Center) overrides the box's TopStart alignment.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(40.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // This first copy is drawn beneath and tinted yellowGray30, so it shows as a shadow.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.next_with_shadow_icon),
                contentDescription = "Next",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = yellowGray30
            )
            // The end and bottom padding of 1.5dp shrinks this copy to 22.5dp inside its 24dp slot
            // and anchors it toward the top start. This leaves the tinted copy underneath visible
            // along its bottom-end edge.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.next_with_shadow_icon),
                contentDescription = "Next",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center)
                    .padding(end = 1.5.dp, bottom = 1.5.dp), tint = MaterialTheme.colorScheme.primary
            )
        }
        // Fills the rest of the row and centres the title and description vertically beside the
        // icon box.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            CardTitleText(
                text = stringResource(text),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 2.dp,
                    end = 4.dp,
                    bottom = 2.dp
                )
            )
            SubHeadingText(
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 2.dp,
                    end = 4.dp,
                    bottom = 2.dp
                ), stringResource(description), color = lightGray,
                style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold,
                fontSize = 12.sp
            )
        }
    }
}

//-----------------------Preview Codes-----------------------//
@Preview(
    name = "Compact WindowSize | Profile Screen",
    device = "spec:width=411dp,height=891dp,dpi=480,isRound=false,chinSize=0dp,orientation=portrait",
    showSystemUi = true,
    showBackground = true
)
/**
 * Renders ProfileScreen inside the app theme on the compact-labelled device spec, using a
 * navigation controller created just for the preview.
 */
@Composable
fun CompactProfileScreenPreview() {
    DrUPSCTheme {
        ProfileScreen(
            rememberNavController()
        )
    }
}

/**
 * Same preview on a 673.5dp-wide portrait spec, so the size-class branch chosen for that width can
 * be checked.
 */
@Preview(
    name = "Medium WindowSize | Profile Screen",
    device = "spec:width=673.5dp,height=841dp,orientation=portrait,dpi=420",
    showSystemUi = true,
    showBackground = true
)
@Composable
fun MediumProfileScreenPreview() {
    DrUPSCTheme {
        ProfileScreen(
            rememberNavController()
        )
    }
}

/**
 * Same preview on a 1280 by 800 dp landscape spec, for the widest size-class branch.
 */
@Preview(
    name = "Expanded WindowSize | Profile Screen",
    device = "spec:width=1280dp,height=800dp,dpi=480",
    showSystemUi = true,
    showBackground = true
)
@Composable
fun ExpandedProfileScreenPreview() {
    DrUPSCTheme {
        ProfileScreen(
            rememberNavController()
        )
    }
}
