/*
 * Shows one course's detail page. It looks the course up by id in the view model's course list
 * state, and when nothing matches it falls back to a default title, a placeholder image and an
 * empty description. The page stacks a hero image, the title and description, a Features/Buy Now
 * button pair and a reviews section. The window size class sets the image height, the width
 * fraction of the text column and which of three review layouts is shown. Features sets a
 * remembered flag that opens CourseFeatureDialog, whose brochure button navigates to
 * "FEATURE/{id}"; Buy Now goes through buyNowClick, which resets the view model's order list
 * before navigating to "BUY_COURSE/{id}".
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices.DESKTOP
import androidx.compose.ui.tooling.preview.Devices.PIXEL_TABLET
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.orange10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Recomposes whenever courseListScreenState emits, and the course is looked up again each time. A
 * course list that arrives after the first frame therefore replaces the fallback title, image and
 * description without any extra wiring.
 */
@Composable
fun CourseDetailScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    id : String
) {

    val screenState by viewModel.courseListScreenState.collectAsState()
    // find returns the first course whose id equals id, or null when the list is empty or nothing
    // matches; every later use of course is null-aware for that reason.
    val course:GetCourseListResponse.Course? = screenState.courses.find { it.id == id}
    // With no match the title comes from the mainstorming string resource, the image from the
    // placeholder URL, and the description is empty.
    val title = course ?.title ?: stringResource(id = R.string.mainstorming)
    val courseImg = course?.courseThumbnail ?: "https://images.example/course-placeholder.jpeg"
    val courseDescription = course?.courseDescription ?: ""
    // remember keeps the dialog flag across recompositions, though not across configuration
    // changes such as rotation, because rememberSaveable is not used.
    var showDialog by remember { mutableStateOf(false) }

    val wsc = rememberWindowSizeClass()

    // This and the four states below are reassigned by the when block on every composition, so
    // their initial values matter only until that block first runs.
    var heightOfImage by remember {
        mutableStateOf(204.dp)
    }

    var heightFraction by remember {
        mutableFloatStateOf(0.0f)
    }

    var widthFraction by remember {
        mutableFloatStateOf(0.0f)
    }

    var isCompact by remember {
        mutableStateOf(false)
    }

    var isExpanded by remember {
        mutableStateOf(false)
    }

    // Adapt the layout to the current window size class
    when(wsc) {
        // Compact: the text column spans the whole width, e.g. 400dp of a 400dp window, and
        // isCompact selects CourseReview further down.
        WindowSizeClass.Compact -> {
            isCompact = true
            heightFraction = 1.0f
            widthFraction = 1.0f
            heightOfImage = 204.dp
        }
        // Medium: the text column takes 60% of the width, e.g. 480dp of an 800dp window; with both
        // flags false, CourseReviewForTablet is chosen.
        WindowSizeClass.Medium -> {
            isCompact = false
            isExpanded = false
            heightFraction = 1.0f
            widthFraction = 0.6f
            heightOfImage = 295.dp
        }
        // Expanded: the column takes 40%, e.g. 512dp of a 1280dp window, and isExpanded selects
        // CourseReviewForExpanded.
        WindowSizeClass.Expanded -> {
            isCompact = false
            isExpanded = true
            heightFraction = 1.0f
            widthFraction = 0.4f
            heightOfImage = 325.dp
        }
    }

    Scaffold(topBar = {
        CourseScreenTopBar(
            title = title,
            navController = navController
        )
    } ) {
        // Scaffold hands its inner padding to this lambda; applying it to the Column keeps the
        // content from drawing under the top bar.
        padding ->

        val onFeatureClickable: () -> Unit = {
            showDialog = true
        }

        // Because verticalScroll comes before padding in the chain, the padding sits inside the
        // scrolled content and scrolls along with it.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(padding)) {
            // The image height comes from the window size class: 204dp, 295dp or 325dp.
            CourseImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightOfImage),
                imagePath = courseImg,
                contentDescription = ""
            )

            Spacer(modifier = Modifier.height(10.dp))

            Column (
                modifier = Modifier
                    .fillMaxHeight(heightFraction)
                    .fillMaxWidth(widthFraction)
            ) {

                AboutCourse(title, courseDescription, modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth())

                // Buy Now calls buyNowClick with the possibly null course; that function returns
                // without doing anything when course is null.
                CourseAccessButtons(
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    featureButtonText = stringResource(id = R.string.features),
                    buyButtonText = stringResource(id = R.string.buy_now),
                    onFeatureClickable = onFeatureClickable,
                    onBuyNowClicked = {
                        buyNowClick(viewModel, course, navController)
                    }
                )

                Spacer(modifier = Modifier.height(10.dp))
            }

            Spacer(modifier = Modifier.height(30.dp))

            // isCompact is checked first, then isExpanded; the tablet layout is the remaining
            // case.
            if(isCompact) {
                CourseReview()
            } else if(isExpanded) {
                CourseReviewForExpanded()
            } else {
                CourseReviewForTablet()
            }

        }
    }

    // When course is null, CourseFeatureDialog returns early, so nothing appears even though
    // showDialog stays true until something resets it.
    if (showDialog) {
        CourseFeatureDialog(
            course = course,
            onDismiss = { showDialog = false },
            onViewBrochureClick = {
                navController.navigate("FEATURE/${course?.id}")
                showDialog = false
            }
        )
    }

}

/**
 * Loads imagePath asynchronously with Coil's painter. ContentScale.FillBounds stretches the result
 * to the modifier's size without keeping its aspect ratio.
 */
@Composable
fun CourseImage(
    modifier: Modifier = Modifier,
    imagePath:String,
    contentDescription: String
) {

    // Used only as the error painter below, so it is shown in place of imagePath when that load
    // fails.
    val placeHolder = rememberAsyncImagePainter(model = "https://images.example/course-placeholder.jpeg")
    val imageLoader = rememberAsyncImagePainter(
        model = imagePath,
        error = placeHolder
    )

    Image(
        painter = imageLoader,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Shows the course's features in a fixed 350x287dp rounded dialog. Returns before composing
 * anything for a null course, so the caller's flag alone cannot open an empty dialog.
 */
@Composable
fun CourseFeatureDialog(
    course: GetCourseListResponse.Course?,
    onDismiss: () -> Unit,
    onViewBrochureClick: () -> Unit
) {

    if (course == null) return

    // onDismissRequest fires on a back press or an outside tap and is expected to clear the
    // caller's showDialog flag.
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        Surface(
            modifier = Modifier
                .width(350.dp)
                .height(287.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            CourseFeatureDialogContent(course, onViewBrochureClick, onDismiss)
        }
    }
}

/**
 * The course title with a close button, the course's features, and the brochure button.
 */
@Composable
fun CourseFeatureDialogContent(
    course: GetCourseListResponse.Course,
    onViewBrochureClick: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)) {
        // The title has weight(1f), so it takes all width left over after the close button; long
        // titles wrap instead of pushing the button off.
        Row(verticalAlignment = Alignment.Top) {
            HeadingText(
                text = course.title ?: "",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f)
            )
            // The close button reuses onDismiss, so it behaves the same as tapping outside the
            // dialog.
            TextButton(onClick = onDismiss, content = CourseDetailScreenLambda1.lambda1)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The features scroll within the dialog's fixed height.
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())) {
            // Each feature string becomes one bullet line in list order; an empty list leaves this
            // area blank, but the brochure button still shows.
            course.features.forEach { Text(text = "• $it", style = MaterialTheme.typography.bodyMedium) }
        }
        // Placed after the weighted, scrolling feature column, so it stays pinned to the bottom of
        // the fixed-height dialog however many features there are.
        OutlinedButton(
            onClick = onViewBrochureClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            content = CourseDetailScreenLambda2.lambda2
        )
    }
}

/**
 * Starts the order with this course alone, as the course list's enroll button does.
 */
private fun buyNowClick(
    viewModel: GetCoursesViewModel,
    course: GetCourseListResponse.Course?,
    navController: NavHostController
) {
    // A null course makes Buy Now a no-op, so nothing is added to the order and no navigation
    // happens.
    if (course == null) return
    // A missing id is passed on as an empty string.
    viewModel.getRecommendation(course.id ?: "")
    // The clear must come before addItem so the order holds exactly this course; swapping the two
    // calls would leave the order empty.
    viewModel.clearOrderList()
    viewModel.addItem(course)
    // The id is inserted as text, so a null id produces the route "BUY_COURSE/null".
    navController.navigate("BUY_COURSE/${course.id}")
}

/**
 * Puts a primary-colored bar beside the title in a 40dp row, with the description below it,
 * indented 10dp on each side.
 */
@Composable
fun AboutCourse(
    courseTitle: String,
    courseDescription: String,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fillMaxHeight stretches the divider over the row's fixed 40dp height.
            VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 3.dp, color = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.width(10.dp))
            HeadingText(
                text = courseTitle,
                style = MaterialTheme.typography.titleLarge
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = courseDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp),
            style = MaterialTheme.typography.headlineMedium
        )

        // The weighted spacer takes up whatever height the column has left, but only when the
        // caller gives it a bounded height.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * A back button, the title and, when hasNotification is set, a notification bell with an optional
 * count badge. CourseDetailScreen passes only title and navController, so the bell stays hidden
 * there; the previews turn it on.
 */
@Composable
fun CourseScreenTopBar(
    title: String,
    hasNewNotification: Boolean = false,
    hasNotification: Boolean = false,
    numberOfNotifications: Int = 0,
    onNotificationClick: () -> Unit = {},
    color: Color = MaterialTheme.colorScheme.onSurface,
    navController: NavHostController
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp, 16.dp, 12.dp, 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.size(28.dp)
        ) {

            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "back", tint = MaterialTheme.colorScheme.primary)

        }

        Spacer(modifier = Modifier.width(10.dp))

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(0.8f),
            color = color,
            style = MaterialTheme.typography.displayMedium
        )

        // The weighted spacer pushes the optional bell to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        if (hasNotification) {

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                IconButton(
                    onClick = onNotificationClick,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(38.dp, 34.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    )
                ) {
                    Icon(
                        painterResource(id = R.drawable.notification_icon),
                        contentDescription = "notification bell icon",
                        modifier = Modifier.size(40.dp)
                    )

                }

                // The badge sits over the bell's top-end corner and shows numberOfNotifications
                // as-is, so a count of 0 still reads "0" when hasNewNotification is true.
                if (hasNewNotification) {
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                    ) {
                        Text(
                            text = numberOfNotifications.toString()
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}

/**
 * Compact review section: the heading, the boxed course name and the review link are stacked
 * vertically and centered, 20dp apart.
 */
@Composable
fun CourseReview() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CourseReviewText()
            Spacer(modifier = Modifier.height(20.dp))
            TheMainStormingText()
            Spacer(modifier = Modifier.height(20.dp))
            ReviewButton()
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun CourseReviewText() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadingText(
            text = "CHECK OUT THE",
            style = MaterialTheme.typography.displayLarge
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The border is drawn before the clip and the background, so the outline follows the same
        // 4dp corners as the filled area.
        Row(
            modifier = Modifier
                .border(1.dp, black, shape = RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.primary),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            HeadingText(
                text = "REVIEWS",
                style = MaterialTheme.typography.displayLarge.copy(fontSize = 72.sp),
                modifier = Modifier.padding(12.dp)
            )
        }
        LabelText(
            text = "of the Aspirants enrolled in the",
            color = black,
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 20.sp, textDecoration = TextDecoration.Underline)
        )
        LabelText(
            text = "MAINStorming Course.",
            color = black,
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Black, fontSize = 20.sp, textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * A 1dp outlined box holding "The" above the styled course name from CustomTextTitle.
 */
@Composable
fun TheMainStormingText() {
    Column(
        modifier = Modifier
            .border(1.dp, black, shape = RoundedCornerShape(4.dp))
            .padding(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        LabelText(text = "The")
        CustomTextTitle()
    }
}

/**
 * Reads the window size class itself rather than taking it from the caller, so it adapts the same
 * way in all three review layouts.
 */
@Composable
fun ReviewButton() {
    val context = LocalContext.current
    val wsc = rememberWindowSizeClass()

    var titleSize by remember {
        mutableStateOf(20.sp)
    }
    var isLargeImage by remember {
        mutableStateOf(false)
    }

    // Expanded windows get a 32sp heading and a 200dp arrow image; other sizes get 20sp and the
    // drawable at its intrinsic size.
    if(wsc == WindowSizeClass.Expanded) {
        isLargeImage = true
        titleSize = 32.sp
    } else {
        isLargeImage = false
        titleSize = 20.sp
    }


    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LabelText(
            text = "Check out the Reviews",
            color = black,
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = titleSize, fontWeight = FontWeight.Black)
        )

        Spacer(modifier = Modifier.height(10.dp))

        Image(
            painter = painterResource(id = R.drawable.navigating_arrow_bg),
            contentDescription = "navigating arrow",
            modifier = if (!isLargeImage) Modifier else Modifier.size(200.dp)
        )

        Spacer(modifier = Modifier.height(10.dp))

        OutlinedButton(
            onClick = {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://docs.google.com/spreadsheets/d/SPREADSHEET_ID/edit")
                )
            try {
                // startActivity throws ActivityNotFoundException when no app handles the intent,
                // which is why the call is wrapped.
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app opens the link.
            }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary
            )
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Arrow Right")
        }
    }
}

/**
 * Medium-width review section: the heading and the boxed course name sit side by side, with the
 * review link centered below them.
 */
@Composable
fun CourseReviewForTablet() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CourseReviewText()
                TheMainStormingText()
            }
            Spacer(modifier = Modifier.height(20.dp))
            ReviewButton()
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Expanded review section: a single centered row with the heading and the boxed course name
 * stacked on the left and the review link on the right.
 */
@Composable
fun CourseReviewForExpanded() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(30.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column (
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                CourseReviewText()
                Spacer(modifier = Modifier.height(30.dp))
                TheMainStormingText()
            }
            Spacer(modifier = Modifier.height(20.dp))
            ReviewButton()
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Builds the course name as three spans over bodyLarge. Each span's color, size and weight
 * override the base style, so the final Text's style only fills in what the spans leave unset.
 */
@Composable
fun CustomTextTitle() {
    val defaultStyle = MaterialTheme.typography.bodyLarge
    val annotatedText = buildAnnotatedString {
        // The first span is orange, 42sp, black weight and underlined; the middle "t" uses the
        // theme's primary color at the same size, and the tail is blue at 36sp.
        withStyle(style = defaultStyle.toSpanStyle().copy(color = orange10, fontSize = 42.sp, fontWeight = FontWeight.Black, textDecoration = TextDecoration.Underline)) {
            append("MAINS")
        }
        withStyle(style = defaultStyle.toSpanStyle().copy(color = MaterialTheme.colorScheme.primary, fontSize = 42.sp, fontWeight = FontWeight.Black)) {
            append("t")
        }
        withStyle(style = defaultStyle.toSpanStyle().copy(color = blue10, fontSize = 36.sp, fontWeight = FontWeight.Black)) {
            append("orming")
        }
    }
    Text(text = annotatedText, style = defaultStyle)
}

/**
 * Two fixed 167x49dp buttons spaced evenly across the row; the caller supplies both labels and
 * both click actions.
 */
@Composable
fun CourseAccessButtons(
    modifier: Modifier,
    featureButtonText: String,
    buyButtonText: String,
    onFeatureClickable: () -> Unit,
    onBuyNowClicked : () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        ButtonComposable2(
            modifier = Modifier
                .width(167.dp)
                .height(49.dp),
            onClick = onFeatureClickable,
            text = featureButtonText,
            textColor = MaterialTheme.colorScheme.onSecondary,
            shadowColor = MaterialTheme.colorScheme.onSecondary,
            textStyle = MaterialTheme.typography.titleLarge
        )

        ButtonComposable2(
            modifier = Modifier
                .width(167.dp)
                .height(49.dp),
            onClick = onBuyNowClicked,
            text = buyButtonText,
            textColor = MaterialTheme.colorScheme.onSecondary,
            shadowColor = MaterialTheme.colorScheme.onSecondary,
            textStyle = MaterialTheme.typography.titleLarge
        )

    }
}

/**
 * These three previews render the top bar on a phone, a tablet and a desktop device, with the bell
 * and the badge turned on.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun CourseTopBarPreview() {
    DrUPSCTheme {
        CourseScreenTopBar(title = "MAINSTORMING", navController = rememberNavController(), hasNotification = true, hasNewNotification = true)
    }
}

@Preview(showSystemUi = true, showBackground = true, device = PIXEL_TABLET)
@Composable
fun CourseTopBarTabletPreview() {
    DrUPSCTheme {
        CourseScreenTopBar(title = "MAINSTORMING", navController = rememberNavController(), hasNotification = true, hasNewNotification = true)
    }
}

@Preview(showSystemUi = true, showBackground = true, device = DESKTOP)
@Composable
fun CourseTopBarExpandedPreview() {
    DrUPSCTheme {
        CourseScreenTopBar(title = "MAINSTORMING", navController = rememberNavController(),
            hasNotification = true, hasNewNotification = true)
    }
}
