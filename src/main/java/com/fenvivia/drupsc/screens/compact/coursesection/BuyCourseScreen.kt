/*
 * Drives the course purchase screen. BuyCourseScreen looks up the chosen course by id and reads
 * two flags from the payment view model, which pick one of three outcomes: navigate to
 * "PAYMENT_VERIFICATION", show WaitingScreen, or show BuyScreen. The success flag is checked
 * first, so it wins when both flags are true. BuyScreen shows recommended courses that the user
 * can toggle into the view model's order list. Its proceed button creates an order for every
 * selected course id. On expanded windows it hands all of its data to ExpandedBuyCourseScreen
 * instead of drawing its own column.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.BuyCourseCard2
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.CourseCard
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.components.RecommendedCourseCard
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.expanded.ExpandedBuyCourseScreen
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

@Composable
fun BuyCourseScreen(
    navController : NavHostController,
    getCourseViewModel : GetCoursesViewModel,
    paymentGatewayViewModel: PaymentGatewayViewModel,
    courseId : String
) {

    // Collecting the flow's value makes this composable recompose whenever the course list
    // changes.
    val courseListScreenState =
        getCourseViewModel.courseListScreenState.collectAsState().value.courses

    // Each field repeats the same lookup by id. If no course matches, for example before the list
    // has loaded, the fields fall back to "" or 0.0 and the screen renders blank values instead of
    // failing.
    val courseImagePath =
        courseListScreenState.find { it.id == courseId }?.courseThumbnail?:""

    val courseTitle =
        courseListScreenState.find { it.id == courseId }?.title?:""

    val courseDescription =
        courseListScreenState.find { it.id == courseId }?.description?:""

    // This holds the course's discount percent, which BuyScreen receives as its discountPercentage
    // parameter.
    val courseDiscountPrice =
        courseListScreenState.find { it.id == courseId }?.discountPercent?:0.0

    val coursePrice =
        courseListScreenState.find { it.id == courseId }?.priceAfterDiscount?:0.0

    val courseGstPrice =
        courseListScreenState.find { it.id == courseId }?.gstAfterDiscount?:0.0

    // The success flag is read before anything else, so a completed payment always takes priority
    // over the waiting and buy views.
    val paymentSuccessOverlay = paymentGatewayViewModel.showSuccessScreen.collectAsState().value

    if (paymentSuccessOverlay) {

        // Navigates once when the flag turns true, not on every recomposition.
        LaunchedEffect(Unit) { navController.navigate("PAYMENT_VERIFICATION") }

    } else {

        // This flag is only collected when success is false.
        val paymentWaitingScreen = paymentGatewayViewModel.showWaitingScreen.collectAsState().value

        if (paymentWaitingScreen){

            WaitingScreen(paymentGatewayViewModel = paymentGatewayViewModel, navController = navController)

        }else{

            // The arguments are positional, so their order must match BuyScreen's parameter list
            // exactly.
            BuyScreen(
                courseImagePath,
                courseTitle,
                courseDescription,
                courseDiscountPrice,
                coursePrice,
                courseGstPrice,
                getCourseViewModel,
                paymentGatewayViewModel
            )

        }
    }
}

/**
 * Builds the purchase layout from the current course values and the view model's order list. It
 * switches sizes by window class, replaces everything with a loader while payment is in progress,
 * and reports order creation errors with a toast.
 */
@Composable
fun BuyScreen(
    courseImagePath : String,
    courseTitle : String ,
    courseDescription : String ,
    discountPercentage : Double,
    priceAfterDiscount : Double,
    gstAfterDiscount : Double,
    getCourseViewModel: GetCoursesViewModel,
    paymentGatewayViewModel: PaymentGatewayViewModel
) {

    val context = LocalContext.current

    // Observe orderList safely
    val orderList by getCourseViewModel.orderList.collectAsState()

    // Handle and filter recommendations
    val recomendationState = getCourseViewModel.getRecommendationList.observeAsState().value
    // This stays an empty list until the LiveData emits recommendation data. In that case
    // filteredCourses is empty and the recommendation row is not shown.
    val recomendList = recomendationState?.data?.recommendedCourses ?: emptyList()

    // Get all courses once
    val courseList = getCourseViewModel.allCourseList.collectAsState().value

    // Keeps only courses whose id is in the recommendation list, then drops repeated ids and keeps
    // the first one. Example: ids [a, b, b, c] with recommendations [b, c] give [b, c].
    val filteredCourses = courseList
        .filter { course -> recomendList.contains(course.id) }
        .distinctBy { it.id }

    val paymentLoading = paymentGatewayViewModel.paymentLoader.collectAsState().value

    if (paymentLoading) {
        // While payment is loading, the indicator replaces the whole layout for every window
        // class, including expanded.
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    } else {

        val wsc = rememberWindowSizeClass()

        var showCompact by remember { mutableFloatStateOf(0f) }

        // The initial values match Compact. The when block below overwrites them on every
        // recomposition according to the current window class.
        var courseCardHeight by remember { mutableStateOf(114.dp) }
        var cardWidth by remember { mutableStateOf(350.dp) }
        var paddingOuter by remember { mutableStateOf(8.dp) }

        var modifierBoxInside by remember { mutableFloatStateOf(0.0f) }

        var show by remember {
            mutableStateOf(false)
        }

        // Compact uses 8dp padding, a 114dp course card, 350dp recommendation cards and a
        // full-width inner column. Medium uses 20dp, 134dp, 400dp and an inner column at 80% of
        // the width.
        when (wsc) {
            WindowSizeClass.Compact -> {

                show = true
                showCompact = 1f
                paddingOuter = 8.dp
                courseCardHeight = 114.dp
                cardWidth = 350.dp
                modifierBoxInside = 1f

            }

            WindowSizeClass.Medium -> {

                show = true
                showCompact = 1f
                paddingOuter = 20.dp
                courseCardHeight = 134.dp
                cardWidth = 400.dp
                modifierBoxInside = 0.8f

            }

            WindowSizeClass.Expanded -> {

                show = false

                // The expanded layout is drawn only once the recommendation LiveData has emitted,
                // so nothing but the error check renders before that.
                if (recomendationState != null) {
                    ExpandedBuyCourseScreen(
                        context,
                        orderList,
                        filteredCourses,
                        courseImagePath,
                        courseTitle,
                        courseDescription,
                        discountPercentage,
                        priceAfterDiscount,
                        gstAfterDiscount,
                        getCourseViewModel,
                        paymentGatewayViewModel
                    )
                }

            }
        }

        // show is false only on expanded windows, so this column is the layout for compact and
        // medium windows.
        if (show) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingOuter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // fillMaxWidth takes modifierBoxInside as a fraction, which narrows the scrollable
                // content on medium windows while keeping it centred by the outer column.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(modifierBoxInside)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    //COURSE CARD
                    CourseCard(
                        coursePath = courseImagePath,
                        courseTitle = courseTitle,
                        courseDescription = courseDescription,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(courseCardHeight)
                            .padding(8.dp)
                    )
                    Spacer(Modifier.height(10.dp))

                    if (filteredCourses.isNotEmpty()) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(350.dp),
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // A card shows as selected when the course object is contained in
                            // orderList. Tapping the card asks the view model to toggle that
                            // course in or out of the order.
                            items(filteredCourses.size) { index ->
                                val course = filteredCourses[index]
                                RecommendedCourseCard(
                                    Modifier
                                        .width(cardWidth)
                                        .height(320.dp)
                                        .padding(8.dp),
                                    course.courseThumbnail ?: "",
                                    course.title ?: "",
                                    course.courseDescription ?: "",
                                    "INR ${course.price}/- Exclusive Gst",
                                    orderList.contains(course),
                                    { getCourseViewModel.toggleCourse(course) }
                                )
                            }
                        }
                    }

                    // This becomes true once more than one course is in the order, which tells the
                    // summary card that several courses are selected.
                    val ddlbol = orderList.size > 1
                    // The summary card reads the selection from the same orderList flow that the
                    // recommendation cards update.
                    val selectedCourses by getCourseViewModel.orderList.collectAsState()
                    BuyCourseCard2(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        discountPercent = discountPercentage,
                        coursePrice = priceAfterDiscount,
                        courseAfterGST = gstAfterDiscount,
                        ifMultipleCourseSelected = ddlbol,
                        orderList = selectedCourses
                    )

                    Spacer(modifier = Modifier.height(30.dp))
                    val buttonText = stringResource(R.string.proceed_to_buy)

                    ButtonComposable(modifier = Modifier
                        .fillMaxWidth()
                        .height(67.dp),
                        onClick = {

                            val isNetworkAvailable =
                                paymentGatewayViewModel.isNetworkAvailable(context)
                            if (isNetworkAvailable) {

                                // A course with a null id contributes an empty string, so the id
                                // list keeps one entry per selected course.
                                val idList = orderList.map { it.id ?: "" }

                                // The order is created with the "RAZORPAY" gateway name, and the
                                // portal-return flag is set right after the call.
                                paymentGatewayViewModel.createOrder(
                                    idList, "RAZORPAY", context
                                )
                                paymentGatewayViewModel.setPaymentPortalReturn(true)
                            } else {
                                // This passes a string resource id, so the toast shows the
                                // localised no-network text and no order is attempted.
                                Toast.makeText(
                                    context,
                                    R.string.no_network,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        },
                        text = buttonText
                    )
                }
            }
        }

    }

    // This check runs whether or not payment is loading and for every window class.
    val orderIdError = paymentGatewayViewModel.orderIdError.collectAsState().value

    if (orderIdError){

        // The flag is reset right after the toast is shown, so a single error produces one toast
        // instead of repeating on each recomposition.
        Toast.makeText(context, "Unable To Create Order",Toast.LENGTH_SHORT).show()
        paymentGatewayViewModel.setOrderIdError(false)

    }
}

/**
 * The three previews wrap empty content in the app theme, at phone size, 700x1100 tablet size and
 * 1100x700 tablet size.
 */
@Composable
@Preview(showBackground = true, device = Devices.PHONE)
fun CompactLoginScreenPreview() {
    DrUPSCTheme {
    }
}

@Composable
@Preview(showBackground = true, device = Devices.TABLET, widthDp = 700, heightDp = 1100)
fun MediumLoginScreenPreview() {
    DrUPSCTheme {
    }
}

@Composable
@Preview(showBackground = true, device = Devices.TABLET, widthDp = 1100, heightDp = 700)
fun ExpandedLoginScreenPreview() {
    DrUPSCTheme {
    }
}
