/*
 * Builds the scrollable home screen in Jetpack Compose: a white course area with the user's
 * courses or a fallback image and a row of top courses, then a yellow free-resources area whose
 * video cards open the video player. HomeScreen2 starts the data loads once in a LaunchedEffect,
 * reads free videos from resourceViewModel, and passes GetCoursesViewModel and the
 * NavHostController down to each section. Sections read view-model state through collectAsState
 * and observeAsState, so they recompose when courses or the loading flag change. Shared pieces are
 * reused by the sections: headings, section images, the sub-heading with its View all button and
 * dashed divider, and the resource card. Taps write the chosen video into the view model before
 * navigating by route name.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.LineIndicator
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.black20
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.ui.theme.yellow80
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel

/**
 * Stacks CourseSection above ResourceSection in one vertically scrolling Column, so both scroll
 * together as a single page. The free-video list loaded here goes only to ResourceSection.
 */
@Composable
fun HomeScreen2(navController: NavHostController, viewModel: GetCoursesViewModel, resourceViewModel: ResourceScreenViewModel) {
    val context = LocalContext.current
    // Keyed on Unit, this block runs once when HomeScreen2 enters composition and is not re-run on
    // recomposition. The calls run in order: course fetches start before the course type is set to
    // "PRE" and before the resource data loads.
    LaunchedEffect(Unit){
        viewModel.fetchMyCourseListIfNeeded()
        viewModel.fetchCourseListIfNeeded()
        viewModel.setCourseType("PRE")
        resourceViewModel.loadInitialData(context)
    }

    // Unlike the LaunchedEffect block, this call runs on every composition of HomeScreen2. Its
    // list, read from "MainsData.json" with the context, feeds both the free-resource row and the
    // video player navigation.
    val topCourseResourceList =  resourceViewModel.loadFreeVideos(context, "MainsData.json")
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        // The white background follows fillMaxSize, so it covers the whole course area. The
        // resource section below gets yellow80 with 8dp padding on all sides except 4dp at the
        // end.
        CourseSection(modifier = Modifier
            .fillMaxSize()
            .background(white),
            navController, viewModel)
        ResourceSection(modifier = Modifier
            .fillMaxSize()
            .background(color = yellow80)
            .padding(start = 8.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            navController, viewModel, topCourseResourceList)
    }
}
/**
 * Shows the resume heading and a horizontal row of the given courses. The row sits in
 * AnimatedVisibility, which fades in over 500 ms and slides in from 100 px to the right with
 * EaseInOut, and stays hidden when courseList is empty.
 */
@Composable
fun ResumeCourseSection(navController: NavHostController, viewModel: GetCoursesViewModel, courseList:List<GetCourseListResponse.Course>){

    SubHeadingText(modifier = Modifier.padding(start = 12.dp,end = 12.dp), stringResource(id = R.string.resume_course), black20, style = MaterialTheme.typography.displayMedium  )
    AnimatedVisibility(
        visible = courseList.isNotEmpty(),
        enter = fadeIn(animationSpec = tween(500)) +
                slideInHorizontally(
                    animationSpec = tween(500, easing = EaseInOut),
                    initialOffsetX = { 100 }),
        content = {
            LazyRow(modifier = Modifier
                .fillMaxWidth()
                .height(270.dp)
                .padding(6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = ResumeCourseRowScope(courseList, viewModel, navController )
            )
        })
}
/**
 * Chooses what to show from myCourseScreenState. A non-empty course list shows
 * ResumeCourseSection; an empty one shows course_section_image. The top-course list is always
 * shown beneath, between two 10dp spacers.
 */
@Composable
fun CourseSection(modifier: Modifier, navController: NavHostController, viewModel: GetCoursesViewModel){
    // collectAsState subscribes this composable, so a new screen state with changed courses
    // recomposes it and can swap the resume row for the image.
    val  screenState = viewModel.myCourseScreenState.collectAsState()
    val myCourses = screenState.value.courses

    Column(modifier = modifier) {
        SectionHeading1(modifier = Modifier.fillMaxWidth().padding(8.dp),
            "Welcome Champ", false)
        if(myCourses.isNotEmpty()){
            ResumeCourseSection(navController, viewModel, myCourses)
        } else {
            SectionImage(image = R.drawable.course_section_image, descriptionText = "Section Image")
        }
        Spacer(Modifier.height(10.dp))
        TopCourseList(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            navController, viewModel)
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * Lays out a current-affairs block in the same order as ResourceSection: heading, image, styled
 * sub-heading with a View all button, a row of ResourceCards, and a LineIndicator tied to the
 * row's scroll position.
 */
@Composable
fun CASection(modifier: Modifier, navController: NavHostController, viewModel: GetCoursesViewModel){
    val currentAffairsListState = rememberLazyListState()
    // The two spans form one label: a bold white first line ending in a newline, then a regular
    // black second line, both at 20sp.
    val annotated = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = white,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append("Explore Daily\n")
        }
        withStyle(
            style = SpanStyle(
                color = black,
                fontSize = 20.sp
            )
        ) {
            append("Current Affair Capsules")
        }
    }
    val navigate = {}
    val descriptionText = "The dr. upsc\nmost updated\ncurrent afairs"
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        SectionHeading(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            "Exploring", "CA CAPSULES",
            true, descriptionText)
        SectionImage(image = R.drawable.ca_section_image, descriptionText = "Section Image")
        Spacer(Modifier.height(10.dp))
        SectionSubHeading(modifier = Modifier.fillMaxWidth(), annotated, navController, white, navigate)
        Spacer(Modifier.height(10.dp))
        var index = 12
        // This row's LazyListState is read by the LineIndicator below, so the indicator follows
        // firstVisibleItemIndex as the user scrolls.
        LazyRow(modifier = Modifier.fillMaxWidth(), state = currentAffairsListState) {
            items(10){
                ResourceCard(
                    RoundedCornerShape = 0.dp,
                    title = "",
                    noOfVideo = "Date: ",
                    timeDuration = index.toString(),
                    image = R.drawable.course_section_image,
                    modifier = Modifier
                        .height(240.dp)
                        .width(200.dp)
                        .padding(8.dp),
                    descriptionText = "",
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        LineIndicator(modifier = Modifier,
            3,
            position = currentAffairsListState.firstVisibleItemIndex,
            white)
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * Renders the free-resources block from freeVideos, with one ResourceCard per video in a
 * horizontal row. A LineIndicator follows the row's first visible index. The final 100dp spacer
 * leaves empty space at the bottom of the scrolling page.
 */
@Composable
fun ResourceSection(modifier: Modifier, navController: NavHostController,
                    viewModel: GetCoursesViewModel, freeVideos: List<GetCourseListByModuleIdResponse.Video> ){

    val topCourseResourceItemListState = rememberLazyListState()

    val annotated = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = white,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append("Explore\n")
        }
        withStyle(
            style = SpanStyle(
                color = black,
                fontSize = 20.sp
            )
        ) {
            append("Free Resources")
        }
    }
    // The View all action plays the list from the start. It stores the whole list, selects the
    // video at index 0 with true as the third argument, then navigates to "VIDEO_PLAYER". As with
    // the card clicks below, the list is set before the video.
    val navigate = {
        viewModel.setVideoList(freeVideos)
        viewModel.setVideo(freeVideos[0], 0, true)
        navController.navigate("VIDEO_PLAYER")
    }
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionHeading(modifier = Modifier.fillMaxWidth().padding(8.dp),
            "Explore", "OUR FREE RESOURCES",
            true)
        SectionImage(image = R.drawable.resource_section_image, descriptionText = "Section Image")
        Spacer(Modifier.height(10.dp))
        SectionSubHeading(modifier = Modifier.fillMaxWidth(), annotated, navController, white, navigate)
        LazyRow(modifier = Modifier.fillMaxSize(),
            state = topCourseResourceItemListState,
            verticalAlignment = Alignment.CenterVertically) {
            // Each card captures its own position in onClick. Tapping the third card, for example,
            // calls setVideo(freeVideos[2], 2, true) after storing the full list. If a title or
            // createdAt is null, ResourceCard renders it as empty text.
            items(freeVideos.size){index ->
                val date = freeVideos[index].createdAt
                val title = freeVideos[index].title
                ResourceCard(
                    RoundedCornerShape = 0.dp,
                    title = title,
                    noOfVideo = "date: ",
                    timeDuration = date,
                    image = R.drawable.course_section_image,
                    modifier = Modifier
                        .height(240.dp)
                        .width(200.dp),
                    descriptionText = "",
                    onClick = {
                        viewModel.setVideoList(freeVideos)
                        viewModel.setVideo(freeVideos[index], index, true)
                        navController.navigate("VIDEO_PLAYER")
                    }
                ) }
        }
        Spacer(Modifier.height(10.dp))
        LineIndicator(modifier = Modifier.align(alignment =  Alignment.CenterHorizontally),
            3,
            position = topCourseResourceItemListState.firstVisibleItemIndex,
            white)
        Spacer(Modifier.height(100.dp))
    }
}
/**
 * Shows the "Explore Our Top Courses" sub-heading with a View all button that navigates to
 * "COURSE_LIST". Below it comes either a loading indicator or the animated row of top courses with
 * its LineIndicator.
 */
@Composable
fun TopCourseList(modifier: Modifier, navController: NavHostController, viewModel: GetCoursesViewModel){
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // The loader height is 32% of the screen height in dp, matching the course row and
    // SectionImage. On an 800dp-tall screen that is 256dp, so the section keeps about the same
    // height while loading.
    val loadingHeight = Modifier.fillMaxWidth().height(screenHeight * (32f/100f))
    val courseListScreenState = viewModel.courseListScreenState.collectAsState()
    val topCourseListState = rememberLazyListState()

    // The colour split falls inside a word: "Explore O" is bold yellow10 and "ur Top\nCourses" is
    // regular black. The first letter of "Our" is therefore highlighted together with "Explore".
    val annotated = buildAnnotatedString {
        withStyle(style = SpanStyle(color = yellow10, fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
            append("Explore O")
        }
        withStyle(style = SpanStyle(color = black, fontSize = 20.sp)) {
            append("ur Top\nCourses")
        }
    }

    val navigate = { navController.navigate("COURSE_LIST") }

    Column(modifier = modifier,
        horizontalAlignment = Alignment.Start,) {
        SectionSubHeading(modifier = Modifier, annotated, navController, yellow10, navigate)
        // observeAsState yields null while the LiveData holds no value. Comparing with true treats
        // that null as not loading and goes straight to the list branch.
        if(viewModel.isLoading.observeAsState().value == true){
            LoadingIndicator(modifier = loadingHeight)
        } else {
            // remember captures the courses when this else branch enters composition. It does not
            // follow later changes to courseListScreenState while the branch stays shown. A
            // loading phase removes the branch, so coming back from loading rebuilds the state
            // with the current courses. TopCourseRowBuilder receives the MutableState itself.
            val requiredCourseList = remember { mutableStateOf(courseListScreenState.value.courses) }
            // If the captured list is empty, nothing appears in the row's place, yet the spacer
            // and LineIndicator below still render. The enter transition fades over 500 ms and
            // slides up from 100 px below.
            AnimatedVisibility(
                visible = requiredCourseList.value.isNotEmpty(),
                enter = fadeIn(animationSpec = tween(500)) +
                        slideInVertically(
                            animationSpec = tween(500),
                            initialOffsetY = { 100 }),
                content = {
                    LazyRow(modifier = Modifier.fillMaxWidth().height(screenHeight * (32f/100f)),
                        state = topCourseListState,
                        content = TopCourseRowBuilder(requiredCourseList, navController)
                    )
                })
            Spacer(Modifier.height(10.dp))
            LineIndicator(modifier = Modifier.align(alignment =  Alignment.CenterHorizontally),
                3,
                position = topCourseListState.firstVisibleItemIndex,
                Color.Gray)
        }
    }
}

/**
 * A heading row with the salutation on the left. The weighted Spacer takes all leftover width,
 * pushing the optional description to the right edge; the description appears only when
 * showDescriptionText is true.
 */
@Composable
fun SectionHeading1(
    modifier: Modifier = Modifier,
    salutationText: String,
    showDescriptionText: Boolean=false,
    descriptionText: String = ""
){
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier) {
            SubHeadingText(text = salutationText,
                style = MaterialTheme.typography.headlineMedium)
        }
        Spacer(Modifier.weight(1f))
        if(showDescriptionText){
            SubHeadingText(text = descriptionText,
                style = MaterialTheme.typography.headlineSmall)
        }
    }
}
/**
 * Unlike SectionHeading1, the weighted Spacer and the heading sit inside the inner Column, so
 * headingText stacks under the salutation instead of being pushed right. headingText appears only
 * when showDescriptionText is true, and both callers in this file pass true.
 */
@Composable
fun SectionHeading(
    modifier: Modifier = Modifier,
    salutationText: String,
    headingText: String,
    showDescriptionText: Boolean=false,
    descriptionText: String = ""
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier,
        ) {
            SubHeadingText(
                text = salutationText,
                style = MaterialTheme.typography.headlineMedium
            )
        Spacer(Modifier.weight(1f))
        if(showDescriptionText){
            SubHeadingText(text = headingText,
                style = MaterialTheme.typography.displayMedium.copy(fontWeight = FontWeight.Bold))
        }
        }
    }
}
/**
 * A fixed-height box of 32% of the screen height, e.g. 256dp on an 800dp screen, with the image
 * centred. ContentScale.FillHeight scales the drawable to the box height and keeps its aspect
 * ratio.
 */
@Composable
fun SectionImage(image: Int, descriptionText: String){
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val modifier = Modifier
        .fillMaxWidth()
        .height(screenHeight * (32f / 100f))
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = image),
            contentDescription = descriptionText,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillHeight)    }
}
/**
 * Places the styled label and the View all control side by side in one Row. The click behaviour
 * comes from onNavigate, which each section builds for itself.
 */
@Composable
fun SectionSubHeading(modifier: Modifier, annotatedString: AnnotatedString, navController: NavHostController, textColor:Color, onNavigate: () -> Unit ){
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = annotatedString)
            ViewAllCourses(textColor, onNavigate)
        }
    }
}
/**
 * dividerColor also picks the button style. yellow10, passed by TopCourseList, gives a 5%-black
 * button; any other colour, such as white, gives a 40%-white button. The same colour draws the
 * dashed line under the button.
 */
@Composable
fun ViewAllCourses(dividerColor: Color = white, onNavigate: () -> Unit){
    val buttonColor = if(dividerColor == yellow10){ ButtonDefaults.buttonColors(containerColor = Color.Black.copy(alpha = 0.05f)) }
    else{ ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.4f)) }
    Column(modifier = Modifier,
        horizontalAlignment = Alignment.End)
    {
        Button(modifier = Modifier.height(27.dp).width(77.dp), onClick = onNavigate, colors = buttonColor, contentPadding = PaddingValues(1.dp))
        { viewAllLabel() }
        // The line runs across the canvas from x=0 to size.width, starting 16dp in because of the
        // start padding. It is 2dp thick and dashed, with 12px strokes and 10px gaps.
        Canvas(
            modifier = Modifier.fillMaxWidth()
                .height(2.dp).padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
        ) {
            drawLine(
                color = dividerColor,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),  // Draw a line from left to right
                strokeWidth = 2.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 10f))
            )
        }
    }
}


/**
 * Content of the View all button, stored as a composable lambda and invoked inside the Button's
 * content slot: white, bold, 10sp centred text.
 */
private val viewAllLabel: @Composable () -> Unit = {
    Text(text = "View all >", fontSize = 10.sp, color = Color.White,
        fontWeight = FontWeight.Bold, modifier = Modifier.padding(1.dp),
        textAlign = TextAlign.Center
    )}

/**
 * A tile of the home rows: the image, the title, and noOfVideo followed by timeDuration (a date).
 * RoundedCornerShape is the corner radius.
 */
@Composable
private fun ResourceCard(
    RoundedCornerShape: Dp,
    title: String?,
    noOfVideo: String,
    timeDuration: String?,
    image: Int,
    modifier: Modifier = Modifier,
    descriptionText: String,
    onClick: () -> Unit = {}
) {
    // clickable comes after the caller's modifier, so any padding the caller adds lies outside the
    // clickable area. The RoundedCornerShape parameter shadows the shape class, which is why the
    // shape is built by its full package name.
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(RoundedCornerShape)
    ) {
        // Card content is a ColumnScope, so weight(1f) gives the image all the height left after
        // the two text lines. With the callers' 240dp height, the image shrinks as the texts grow.
        Image(
            painter = painterResource(id = image),
            contentDescription = descriptionText,
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.Crop
        )
        Text(text = title.orEmpty(), modifier = Modifier.padding(4.dp), style = MaterialTheme.typography.titleSmall)
        // orEmpty turns a null date into "", so the line still shows the prefix alone, e.g. "date:
        // ".
        Text(text = noOfVideo + timeDuration.orEmpty(), modifier = Modifier.padding(4.dp), style = MaterialTheme.typography.bodySmall)
    }
}

private val previewContent: @Composable () -> Unit = {
    Greetings()
}

/**
 * The preview renders previewContent inside DrUPSCTheme instead of HomeScreen2, so no
 * NavHostController or view models need to be built for it.
 */
@Preview(showBackground = true)
@Composable
fun HomeScreen2Preview() {
    DrUPSCTheme(content = previewContent)
}
