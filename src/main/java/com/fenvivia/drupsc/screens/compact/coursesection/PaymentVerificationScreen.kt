/*
 * Shows the outcome of a payment, using state held by the payment view model. The waiting view
 * starts the view model's timer once and then follows its timerValue, showImage and allowBackPress
 * flows. It shows a spinner and countdown, and switches to a failure message with a tappable
 * support number once showImage turns true. The success view lays out a heading, an image and a
 * button into the user's courses, with confetti drawn over them. Both the back press and the
 * button clear the view model's success flag before the screen is left.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.green20
import com.fenvivia.drupsc.ui.theme.pink10
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

/**
 * Adds 12dp of padding around the whole screen; all behaviour lives in WaitingScreen.
 */
@Composable
fun PaymentVerificationScreen(navController: NavHostController,paymentGatewayViewModel: PaymentGatewayViewModel){
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(12.dp)) {
        WaitingScreen(paymentGatewayViewModel, navController)
    }
}
/**
 * Each collected flow is Compose state, so every new value the view model emits recomposes this
 * function with the new countdown, image flag or back-press permission.
 */
@Composable
fun WaitingScreen(paymentGatewayViewModel: PaymentGatewayViewModel, navController: NavHostController) {
    val timerValue by paymentGatewayViewModel.timerValue.collectAsState()
    val showImage by paymentGatewayViewModel.showImage.collectAsState()
    // While allowBackPress is false the handler below is disabled, and a back press goes to any
    // other enabled handler or to the system instead of this reset logic.
    val allowBackPress by paymentGatewayViewModel.allowBackPress.collectAsState()

    // Back press handling
    BackHandler(enabled = allowBackPress) {
        // Reset the waiting screen state and pop back stack
        paymentGatewayViewModel.setShowWaitingScreen(false)
        // Both waiting-screen and portal-return flags are cleared here, so the view model no
        // longer holds them as true once this screen is popped.
        paymentGatewayViewModel.setPaymentPortalReturn(false)
        navController.popBackStack()
    }

    // Keyed on Unit, the effect runs once each time this composable enters composition. Timer
    // ticks cause recomposition but do not restart it; leaving and re-entering the screen calls
    // startTimer again.
    LaunchedEffect(Unit) {
        paymentGatewayViewModel.startTimer()
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The branch is decided entirely by the view model's showImage flag. False keeps the
        // progress view, and true replaces it with the failure message.
        if (!showImage) {
            // The bottom padding is applied after size, so it is taken out of the 34dp box and the
            // indicator is drawn in 34dp by 18dp.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(34.dp)
                    .padding(bottom = 16.dp),
                color = pink10
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "Loading... Please wait")
            Spacer(modifier = Modifier.height(8.dp))
            // The raw timer value is shown with an "s" suffix, for example 42 becomes "Time left:
            // 42s".
            Text(text = "Time left: ${timerValue}s")
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The two weighted spacers split the leftover height equally, which keeps the
                // image and text block vertically centred.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.sad_dog_image),
                    contentDescription = "Sad dog",
                    modifier = Modifier.size(100.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = "Sorry we couldn't process your payment")
                Spacer(modifier = Modifier.height(8.dp))
                ClickablePhoneNumberText()
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Builds a sentence that ends in a styled number. The number span carries a PHONE annotation
 * holding the same digits, and tapping that span opens the dialer.
 */
@Composable
fun ClickablePhoneNumberText() {
    val context = LocalContext.current
    val text = buildAnnotatedString {
        append("If you think there is a mistake, Please contact\nthe tech team on this Number ")
        // The annotation value, not the displayed text, is what the click handler later reads and
        // dials.
        pushStringAnnotation(tag = "PHONE", annotation = "+15555550100")
        withStyle(
            style = SpanStyle(
                color = Color.Blue,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append("+15555550100")
        }
        // Closes the PHONE annotation, so only the characters of the number carry it.
        pop()
    }

    ClickableText(
        text = text,
        onClick = { offset ->
            text.getStringAnnotations(tag = "PHONE", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    try {
                        // Only taps on a character inside the annotated range find an annotation;
                        // taps on the leading sentence return an empty list and do nothing.
                        // ACTION_DIAL opens the dialer pre-filled and places no call itself.
                        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${annotation.item}")))
                    } catch (e: ActivityNotFoundException) {
                        // No dialer on the device, such as a tablet without telephony.
                    }
                }
        },
        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp),
        modifier = Modifier.fillMaxWidth()
    )
}


/**
 * The success view reached after a confirmed payment. The confetti overlay sits on top of a column
 * with a heading, an image and a navigation button.
 */
@Composable
fun PaymentSuccessScreen(
    navController: NavHostController,
    getCoursesViewModel:GetCoursesViewModel,
    paymentGatewayViewModel: PaymentGatewayViewModel
) {
    var startAnimation by remember {
        mutableStateOf(true)
    }
    LaunchedEffect(key1=Unit) {
        startAnimation = true
    }
    // Always enabled, unlike the waiting screen's handler. It pops the back stack and then clears
    // the view model's success flag.
    BackHandler {
        navController.popBackStack()
        paymentGatewayViewModel.setShowSuccessScreen(false)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            HeadingText(text = "YAY! WE HAVE RECEIVED YOUR PAYMENT.\nWELCOME ONBOARD", modifier = Modifier.padding(8.dp))
            Spacer(modifier = Modifier.height(30.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.congrats),
                    contentDescription = "Congratulations",
                    modifier = Modifier.size(width = 300.dp, height = 250.dp)
                )
                Spacer(modifier = Modifier.width(20.dp))
            }
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ){
                // The click clears the success flag, asks the course view model to fetch the
                // user's courses if needed, and then navigates to MY_COURSE.
                ButtonComposable(onClick = {
                    paymentGatewayViewModel.setShowSuccessScreen(false)
                    getCoursesViewModel.fetchMyCourseListIfNeeded()
                    navController.navigate("MY_COURSE") {
                        // With inclusive false, every destination above the graph's start
                        // destination is removed but the start destination stays. Back from
                        // MY_COURSE therefore returns to the start screen, not to the payment
                        // screens.
                        popUpTo(navController.graph.startDestinationId) {
                            inclusive = false
                        }
                        // Prevents a second MY_COURSE copy when it is already at the top of the
                        // back stack.
                        launchSingleTop = true
                    }
                }, text = "START YOUR PREP", modifier = Modifier.size(width = 250.dp, height = 67.dp))
                Spacer(modifier = Modifier.width(20.dp))

            }
        }
        // Drawn after the column inside the same Box, so the confetti is layered above the text
        // and button.
        ConfettiAnimation()
    }
}
/**
 * Builds three confetti bursts that differ only in their horizontal start point along the top
 * edge, at 0.2, 0.5 and 0.8 of the width. The 360 spread throws particles in every direction from
 * each point.
 */
@Composable
fun ConfettiAnimation() {
    // remember keeps each Party object across recompositions, so a recomposition does not hand
    // KonfettiView new configurations.
    val party = remember {
        Party(
            angle = 270,
            spread = 360,
            speed = 5f,
            maxSpeed = 10f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE),
            colors = listOf(yellow10.toArgb(), red10.toArgb(), blue10.toArgb(), green20.toArgb()),
            shapes = listOf(Shape.Circle, Shape.Square),
            position = Position.Relative(0.5, 0.0),
            emitter = Emitter(duration = 3, TimeUnit.SECONDS).max(300)
        )
    }
    // Same burst as above, started from the left side of the top edge.
    val party1 = remember {
        Party(
            angle = 270,
            spread = 360,
            speed = 5f,
            maxSpeed = 10f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE),
            colors = listOf(yellow10.toArgb(), red10.toArgb(), blue10.toArgb(), green20.toArgb()),
            shapes = listOf(Shape.Circle, Shape.Square),
            position = Position.Relative(0.2, 0.0),
            emitter = Emitter(duration = 3, TimeUnit.SECONDS).max(300)
        )
    }
    // Same burst again, started from the right side of the top edge.
    val party2 = remember {
        Party(
            angle = 270,
            spread = 360,
            speed = 5f,
            maxSpeed = 10f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE),
            colors = listOf(yellow10.toArgb(), red10.toArgb(), blue10.toArgb(), green20.toArgb()),
            shapes = listOf(Shape.Circle, Shape.Square),
            position = Position.Relative(0.8, 0.0),
            emitter = Emitter(duration = 3, TimeUnit.SECONDS).max(300)
        )
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // All three parties are passed together, so they start at the same moment and each emits
        // for 3 seconds.
        KonfettiView(modifier = Modifier.fillMaxSize().align(Alignment.TopCenter), parties = listOf(party,party1,party2))
    }
}
@Preview
@Composable
fun PVScreenPreview(){
    DrUPSCTheme {
        val navController = rememberNavController()
    }

}
