/*
 * Lays out a two-pane checkout screen for wide displays. The left pane shows the selected course
 * and, when there are any, a horizontally scrolling row of recommended courses that can be toggled
 * in or out of the order. The right pane shows the price summary and a pay button. Toggles go
 * through GetCoursesViewModel.toggleCourse, and the summary reads that view model's orderList
 * flow, while the caller also supplies an orderList snapshot and precomputed prices. Paying first
 * checks connectivity, then asks PaymentGatewayViewModel to create an order and raises its
 * payment-portal flag.
 */
package com.fenvivia.drupsc.screens.expanded

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.BuyCourseCard2
import com.fenvivia.drupsc.components.CourseCard
import com.fenvivia.drupsc.components.RecommendedCourseCard
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

@Composable
fun ExpandedBuyCourseScreen(
    context: Context,
    orderList: List<GetCourseListResponse.Course>,
    recommendedCourses: List<GetCourseListResponse.Course>,
    courseImagePath: String,
    courseTitle: String,
    courseDescription: String,
    discountPercentage: Double,
    priceAfterDiscount: Double,
    gstAfterDiscount: Double,
    getCourseViewModel: GetCoursesViewModel,
    paymentGatewayViewModel: PaymentGatewayViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(1f)
            .padding(30.dp)
            .verticalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // Caps this pane at half of the row's available width, leaving the remainder for the price
        // summary pane.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.5f)  // Fill half of the screen width
                .fillMaxHeight()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Display selected course name
            CourseCard(
                coursePath = courseImagePath,
                courseTitle = courseTitle,
                courseDescription = courseDescription,
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .height(170.dp)
                    .padding(8.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // With an empty recommendation list, the whole row and its 350dp height are skipped,
            // so nothing extra is drawn below the course card.
            if (recommendedCourses.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(350.dp),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Items are addressed by index into the recommendations list. Each card's
                    // selected state is checked against the orderList parameter rather than the
                    // view model flow, so its highlight changes only when the caller recomposes
                    // with a new list.
                    items(recommendedCourses.size) { index ->
                        val course = recommendedCourses[index]
                        // Null thumbnail, title or description fall back to empty strings, while
                        // the price is concatenated into the label exactly as stored.
                        RecommendedCourseCard(
                            modifier = Modifier
                                .width(480.dp)
                                .height(320.dp)
                                .padding(8.dp),
                            courseImage = course.courseThumbnail ?: "",
                            courseTitle = course.title ?: "",
                            desc = course.courseDescription ?: "",
                            price = "INR " + course.price + "/- Exclusive Gst",
                            toggleOrder = { getCourseViewModel.toggleCourse(course) },
                            isInOrderList = orderList.contains(course),
                        )
                    }
                }
            }
        }

        Spacer(Modifier.weight(1f))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The multiple-course flag is taken from the orderList parameter, but the list shown
            // is collected from the view model flow. The two lists are separate sources and only
            // agree when the caller passes the flow's current value.
            BuyCourseCard2(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                discountPercent = discountPercentage,
                coursePrice = priceAfterDiscount,
                courseAfterGST = gstAfterDiscount,
                ifMultipleCourseSelected = orderList.size > 1,
                orderList = getCourseViewModel.orderList.collectAsState().value,
                onPayClick = {
                    //Check whether network is available or not before making payment request
                    if (paymentGatewayViewModel.isNetworkAvailable(context)) {
                        // Null ids are mapped to empty strings rather than dropped, so the id list
                        // keeps one entry per ordered course, in order.
                        val courseIds: List<String> = orderList.map { course: GetCourseListResponse.Course ->
                            course.id ?: ""
                        }
                        // The gateway is named by the literal "RAZORPAY", and the ids come from
                        // the orderList parameter.
                        paymentGatewayViewModel.createOrder(
                            courseIds,
                            "RAZORPAY",
                            context
                        )
                        // The portal-return flag is set as soon as createOrder returns, whether or
                        // not the order has been created yet.
                        paymentGatewayViewModel.setPaymentPortalReturn(true)
                    } else {
                        // When offline, no order request is made and no flag changes; only a short
                        // no_network toast appears.
                        Toast.makeText(
                            context,
                            R.string.no_network,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
            )
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}
