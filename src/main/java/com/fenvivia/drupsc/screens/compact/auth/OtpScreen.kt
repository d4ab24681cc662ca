/*
 * Shows the OTP entry step of sign-in and routes the user once the code has been checked.
 * OtpScreen picks layout fractions, padding and a header (a back arrow or a banner image) from the
 * window size class, then hosts OtpFieldCard, which does the work. Both composables register an
 * SMS listener with OtpReceiver and start the view model's SMS retriever when they enter
 * composition. OtpFieldCard reads the OTP text, timer, loading flag, error text and verification
 * response from SubmitOtpViewModel. Typing goes to onOtpChange, Submit calls validateOtp, and the
 * resend link calls requestOtpAndStartTimer with AuthViewModel. A verified response writes
 * SIGN_UP_STATUS to AppSession and navigates to Main or Signup.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.NavigationArrow
import com.fenvivia.drupsc.components.OtpTextField
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.UnderLineHeading
import com.fenvivia.drupsc.data.service.OtpReceiver
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.AuthViewModel
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lint warning about casting LocalContext to Activity is suppressed because that cast is made
 * below. It is a safe cast, so a context that is not an Activity just skips starting the
 * retriever. Both view models default to viewModel(), so they come from the nearest
 * ViewModelStoreOwner, and OtpFieldCard receives these same instances.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun OtpScreen(
    navController: NavHostController,
    viewModel: SubmitOtpViewModel = viewModel(),
    loginViewModel: AuthViewModel = viewModel()
) {

    val windowSizeClass = rememberWindowSizeClass()
    // These three values are rewritten on every composition from windowSizeClass and only drive
    // the inner column's fill fractions and padding.
    val heightFraction = remember { mutableFloatStateOf(0f) }
    val widthFraction = remember { mutableFloatStateOf(0f) }
    val context = LocalContext.current
    val isCompact = remember { mutableStateOf(false) }
    // Example: Medium sets widthFraction to 0.6, so the card column takes 60% of the available
    // width, while Expanded narrows it to 40%. Any other class leaves the previous values, which
    // start at 0f and false.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            isCompact.value = true
            heightFraction.value = 1f
            widthFraction.value = 1f
        }

        WindowSizeClass.Medium -> {
            isCompact.value = false
            heightFraction.value = 1f
            widthFraction.value = 0.6f
        }

        WindowSizeClass.Expanded -> {
            isCompact.value = false
            heightFraction.value = 1f
            widthFraction.value = 0.4f
        }

        else -> {

        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition. The listener is set
    // before the retriever starts so an SMS arriving at once is still handled. Each extracted OTP
    // goes to the view model, which fills the field and submits it. On dispose the listener is
    // replaced by one that drops later codes.
    DisposableEffect(Unit) {
        // Here the listener and retriever are set up only on API 26 and above. OtpFieldCard
        // repeats both steps without that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OtpReceiver.setOtpListener(OtpScreenSmsListener(viewModel))
            (context as? Activity)?.let { viewModel.startSmsRetriever(it) }
        }

        // The block must end with a dispose result, and OtpScreenDisposer() supplies it.
        OtpScreenDisposer()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Only Compact gets a back arrow, which pops the back stack. Medium and Expanded show no
        // arrow, just the same 250dp full-width banner stretched with FillBounds.
        when (windowSizeClass) {
            WindowSizeClass.Compact -> {
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                ) {
                    NavigationArrow(
                         navController::popBackStack
                    )
                }
            }

            WindowSizeClass.Medium -> {
                Image(
                    painter = painterResource(id = R.drawable.login_screen_image),
                    contentDescription = stringResource(id = R.string.login_screen_image),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    contentScale = ContentScale.FillBounds,
                )
            }

            WindowSizeClass.Expanded -> {
                Image(
                    painter = painterResource(id = R.drawable.login_screen_image),
                    contentDescription = stringResource(id = R.string.login_screen_image),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    contentScale = ContentScale.FillBounds,
                )
            }

            else -> {}
        }

        Spacer(Modifier.height(50.dp))

        // Padding is 24dp on Medium and Expanded and 12dp on Compact, applied inside the
        // fractional width.
        Column(modifier = Modifier
            .fillMaxHeight(heightFraction.value)
            .fillMaxWidth(widthFraction.value)
            .padding(if (!isCompact.value) 24.dp else 12.dp)
        ){
            OtpFieldCard(navController, viewModel, loginViewModel)
        }
    }
}

@Composable
fun OtpFieldCard(
    navController: NavHostController,
    viewModel: SubmitOtpViewModel,
    loginViewModel: AuthViewModel
) {
    // otp and timer are State objects inside otpState. Reading their .value in this composable is
    // what makes it recompose as the text or countdown changes.
    val otpState by viewModel.loginOtpState.collectAsState()
    val otp = otpState.otp
    val timer = otpState.timer
    // The response LiveData is observed without an initial value, so it is null until the view
    // model posts one, and the effect below then does nothing.
    val otpResponse by viewModel.otpResponse.observeAsState()
    val context = LocalContext.current
    val isLoading by viewModel.isLoading.observeAsState(initial = false)
    val errorMessage by viewModel.errorMessage.observeAsState(initial = "")
    val windowSizeClass = rememberWindowSizeClass()
    // Read from AppSession on every recomposition; the resend link uses this value.
    val phoneNumber = AppSession.getString("phoneNumber")
    val coroutineScope = rememberCoroutineScope()
    // The response already held when this screen is composed was handled on an earlier visit.
    val staleOtpResponse = remember { viewModel.otpResponse.value }

    // This effect has no SDK check. It registers OtpFieldCardSmsListener and calls
    // startSmsRetriever again with the same view model.
    DisposableEffect(Unit) {
        OtpReceiver.setOtpListener(OtpFieldCardSmsListener(viewModel))
        (context as? Activity)?.let { viewModel.startSmsRetriever(it) }

        OtpFieldCardDisposer()
    }

    // The effect restarts whenever a different response object is observed. Because the stale
    // check uses ===, only the exact object held at first composition is skipped; a new response
    // with equal contents is still handled.
    LaunchedEffect(otpResponse) {
        otpResponse?.let { response ->
            if (response === staleOtpResponse) return@let
            // Routing works like this. If isVerified is true and status is "COMPLETED", the flag
            // is stored as true and Main opens. If isVerified is true with any other status,
            // including null, the flag is stored as false and Signup is pushed on top of this
            // screen. If isVerified is false or null, only the toast is shown.
            if (response.data?.isVerified == true) {
                if(response.data?.status =="COMPLETED"){
                    AppSession.put("SIGN_UP_STATUS", true)

                    navController.navigate(NavigationItem.Main.route) {
                        // Popping up to 0 inclusively removes every entry already on the back
                        // stack before Main is added, so Back from Main does not return to this
                        // screen.
                        popUpTo(0) { inclusive = true }
                    }
                }else{
                    AppSession.put("SIGN_UP_STATUS", false)

                    navController.navigate(NavigationItem.Signup.route)
                }
            } else {
                Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The effect is keyed on the text, so a toast appears each time the message changes to a
    // non-empty value. The same message posted twice in a row keeps the key unchanged, so the
    // toast shows only once.
    LaunchedEffect(errorMessage) {
        if (errorMessage.isNotEmpty()) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    Column(modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // Compact shows the underlined login heading indented by 70dp. Medium and Expanded show
        // the two greeting lines instead.
        when(windowSizeClass){
            WindowSizeClass.Compact -> {
                Row(modifier = Modifier.fillMaxWidth()) {

                    Spacer(Modifier.width(70.dp))

                    UnderLineHeading(
                        height = 40.dp,
                        width = 100.dp,
                        text = stringResource(id = R.string.login)
                    )
                }
            }

            WindowSizeClass.Medium -> {
                Column (modifier = Modifier.fillMaxWidth())
                {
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
                Column (modifier = Modifier.fillMaxWidth())
                {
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

            else -> {}
        }

        Spacer(Modifier.height(30.dp))

        Column(modifier = Modifier
            .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(modifier = Modifier.padding(start = 20.dp)) {

                SubHeadingText(
                    text = stringResource(id = R.string.enter_otp),
                    style = MaterialTheme.typography.displaySmall
                )

                Spacer(Modifier.weight(1f))
            }

            Spacer(Modifier.height(20.dp))

            // Example: pasting "12-34 56" stores "1234", and typing a fifth digit after "1234"
            // leaves "1234".
            OtpTextField(
                otpText = otp,
                onOtpTextChange = { value ->
                    // Keep only digits, at most four of them
                    viewModel.onOtpChange(value.filter { it.isDigit() }.take(4))
                }
            )

            Spacer(Modifier.height(10.dp))

            Row(
                modifier = Modifier
                    .padding(end = 20.dp)
            ) {

                Spacer(Modifier.width(20.dp))

                // The countdown label is shown only while the timer is non-zero. Example: 7 shows
                // "00:07 sec", and 45 shows "00:45 sec".
                if (timer.value != 0) {

                        val displayTime = if (timer.value >= 10) "00:${timer.value}" else "00:0${timer.value}"

                        LabelText(
                            text = "$displayTime sec",
                            style = MaterialTheme.typography.bodySmall,
                            textDecoration = TextDecoration.Underline
                        )
                    }

                Spacer(Modifier.weight(1f))

                LabelText(
                    text = stringResource(R.string.did_not_receive),
                    style = MaterialTheme.typography.bodySmall,
                    textDecoration = TextDecoration.Underline
                )

                // The resend link appears only when the timer is 0. The timer state is handed to
                // requestOtpAndStartTimer along with the session phone number.
                if(timer.value == 0) {
                    LabelText(
                        modifier = Modifier.clickable {
                            // rememberCoroutineScope ties the launched work to OtpFieldCard, so it
                            // is cancelled if the card leaves composition. Dispatchers.Main keeps
                            // the call on the main thread. phoneNumber is the value read at the
                            // last recomposition.
                            coroutineScope.launch(Dispatchers.Main) {
                                requestOtpAndStartTimer(
                                    phoneNumber,
                                    loginViewModel,
                                    context,
                                    timer,
                                    viewModel
                                )
                            }
                        },
                        text = stringResource(R.string.click_here),
                        style = MaterialTheme.typography.bodySmall,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }

            Spacer(Modifier.height(50.dp))

            Row(modifier = Modifier.fillMaxWidth()) {

                Spacer(Modifier.weight(1f))
                // The network check comes first, and without a network only the no-network toast
                // appears. With four digits, validateOtp runs unless a request is loading; while
                // loading, the click does nothing, so a second validation is not started. Any
                // other length, such as "123", shows the 4-digit toast.
                ButtonComposable(
                    modifier = Modifier.size(150.dp, 67.dp),
                    onClick = {
                        if (viewModel.isNetworkAvailable(context)) {
                            // .value is read at click time, so the check sees the current text
                            // rather than the text from the last composition.
                            val otpText = otpState.otp.value
                            if (otpText.length == 4 && !isLoading) {
                                viewModel.validateOtp()
                            } else if (otpText.length != 4) {
                                Toast.makeText(context, "Please enter a valid 4-digit OTP", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show()
                        }
                    },
                    text = stringResource(R.string.submit)
                )
            }
        }
    }
}

/**
 * Previews the field alone with empty remembered text. Because the change handler is a no-op,
 * typing does not alter what is shown.
 */
@Preview
@Composable
fun OtpTextFieldPreview() {
    DrUPSCTheme {
        OtpTextField(
            otpText = remember { mutableStateOf("") },
            onOtpTextChange = {}
        )
    }
}

/**
 * Renders the whole screen at 411dp wide. Which header and fractions appear depends on what
 * rememberWindowSizeClass returns for that width, and view models come from the viewModel()
 * defaults.
 */
@Preview("Phone",
    device = "spec:width=411dp,height=891dp",
    showSystemUi = true)
@Composable
fun CompactOtpScreenPreview() {
    DrUPSCTheme {
        OtpScreen(navController = rememberNavController())
    }
}

/**
 * The same screen at 600dp wide, again with the layout chosen by rememberWindowSizeClass.
 */
@Preview (
    "Tablet",
    device = "spec:width=600dp,height=1280dp",
    showSystemUi = true)
@Composable
fun MediumOtpScreenPreview() {
    DrUPSCTheme {
        OtpScreen(navController = rememberNavController())
    }
}

/**
 * The same screen at 673dp wide, again with the layout chosen by rememberWindowSizeClass.
 */
@Preview (
    "Foldable",
    device = "spec:width=673dp,height=841dp",
    showSystemUi = true)
@Composable
fun ExpandedOtpScreenPreview() {
    DrUPSCTheme {
        OtpScreen(navController = rememberNavController())
    }
}
