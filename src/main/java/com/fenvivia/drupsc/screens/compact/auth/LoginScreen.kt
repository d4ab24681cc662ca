/*
 * Builds a phone-number login screen in Jetpack Compose whose layout changes with the window size
 * class. LoginScreen picks the form's width fraction and its header: a back arrow on compact
 * windows, a banner image on medium and expanded ones. It then embeds LoginField and emits
 * LoadingIndicator2 while the view model's isLoading is true. LoginField shows the phone number
 * from the view model's loginUiState flow and forwards edits of up to ten characters. It starts
 * the SMS Retriever once, and on Next checks the network and validation before launching
 * requestOtpAndNavigate in a coroutine. TermsAndConditionsText turns an underlined span into a
 * click callback, and CompactLoginScreen is a fixed compact layout around the same LoginField.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.components.NavigationArrow
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.TextBoxComposable
import com.fenvivia.drupsc.components.UnderLineHeading
import com.fenvivia.drupsc.data.service.OtpReceiver
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.viewmodels.AuthViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    navController: NavHostController,
    viewModel: AuthViewModel = viewModel()
){
    val wsc = rememberWindowSizeClass()
    // These two fractions size the form column further down. They start at 0f and are reassigned
    // by the when below on every composition; if wsc matches none of the three classes, the values
    // from an earlier composition or the initial 0f and false are kept.
    var fillHeight:Float by remember { mutableFloatStateOf(0f) }
    var fillWidth:Float by remember { mutableFloatStateOf(0f) }
    var isCompact:Boolean by remember { mutableStateOf(false) }


    // Assigning state during composition is stable here because each branch writes the same values
    // each time. For example, Medium gives fillWidth 0.6, so on a 1000dp wide window the form
    // spans 600dp before padding.
    when(wsc){
        WindowSizeClass.Compact->{
            isCompact = true
            fillHeight = 1f
            fillWidth = 1f
        }
        WindowSizeClass.Medium->{
            isCompact = false
            fillHeight = 1f
            fillWidth = 0.6f
        }
        WindowSizeClass.Expanded->{
            isCompact = false
            fillHeight = 1f
            fillWidth = 0.4f
        }

        else -> {}
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ){
        when(wsc) {
            // Compact windows get only a back arrow; popBackStack returns to the previous
            // destination on the navigation stack.
            WindowSizeClass.Compact -> {
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                ) {
                    NavigationArrow(){
                        navController.popBackStack()
                    }
                }
            }
            // Medium and expanded windows share the same banner: full width, a fixed 250dp height,
            // and FillBounds scaling, which stretches the drawable to that box regardless of its
            // aspect ratio.
            WindowSizeClass.Medium -> {
                // Image contend
                Image(
                    painter = painterResource(id = R.drawable.login_screen_image),
                    contentDescription =  stringResource(id = R.string.login_screen_image),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            WindowSizeClass.Expanded -> {
                // Image contend

                Image(
                    painter = painterResource(id = R.drawable.login_screen_image),
                    contentDescription =  stringResource(id = R.string.login_screen_image),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            else ->{}
        }

        Spacer(Modifier.height(50.dp))
        // Form Content
        Column(
            modifier = Modifier
                .fillMaxHeight(fillHeight)
                .fillMaxWidth(fillWidth)
                .padding(if (isCompact) 12.dp else 24.dp)
        ) {
            // The surrounding column applies the width fraction chosen above, with 12dp padding on
            // compact windows and 24dp otherwise.
            LoginField(
                navController,
                viewModel)
        }

    }
    // observeAsState yields null until the LiveData emits, so comparing with == true treats null
    // the same as false. The indicator is emitted after the scrolling column, not inside it.
    val showLoader by viewModel.isLoading.observeAsState()
    if (showLoader==true){
        LoadingIndicator2()
    }
}



@Composable
fun LoginField(navController: NavHostController, viewModel: AuthViewModel){
    // collectAsState keeps this composable subscribed to the view model's flow. The phone number
    // read below is itself a state holder inside the UI state, hence the double .value.
    val loginUiState = viewModel.loginUiState.collectAsState()
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when LoginField leaves the composition.
    val scope = rememberCoroutineScope()
    val wsc = rememberWindowSizeClass()

    // The Unit key makes this effect run once each time LoginField enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        OtpReceiver.setOtpListener { otp ->
            // Handle the received OTP here
        }
        // The retriever is started only when the current context is an Activity; with any other
        // context this block is skipped and nothing is logged.
        val appSignatureHelper = context as? Activity
        if (appSignatureHelper != null) {
            val client = SmsRetriever.getClient(appSignatureHelper)
            // startSmsRetriever returns a Play services Task. Only its failure is reported, by
            // logging the exception under the LoginScreen tag.
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                // SMS Retriever API is successfully started
            }
            task.addOnFailureListener { exception ->
                // Failed to start SMS Retriever API
                Log.e("LoginScreen", "Failed to start SMS retriever", exception)
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        // Compact windows show an underlined heading indented 70dp. Medium and expanded windows
        // show the same two-line greeting in its place.
        when(wsc){
            WindowSizeClass.Compact->{
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ){
                    Spacer(Modifier.width(70.dp))
                    UnderLineHeading(
                        text = stringResource(id = R.string.login), height = 40.dp, width = 100.dp
                    )
                }
            }
            WindowSizeClass.Medium->{
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ){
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
                        color = MaterialTheme.colorScheme.tertiary ,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineLarge
                    )

                }
            }
            WindowSizeClass.Expanded->{
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ){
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
                        color = MaterialTheme.colorScheme.tertiary ,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineLarge
                    )

                }
            }
            else->{}
        }
        // These two spacers add up to 35dp between the heading and the phone field.
        Spacer(Modifier.height(5.dp))

        Spacer(Modifier.height(30.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            Row{
                SubHeadingText(
                    text = stringResource(id = R.string.mobile_number),
                    style = MaterialTheme.typography.displaySmall
                )
                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(10.dp))

            Box(contentAlignment = Alignment.Center) {
                TextBoxComposable(
                    value = loginUiState.value.phoneNumber.value,
                    onValueChange = {  if (it.length<=10) viewModel.onPhoneNumberChange(it) },
                    vector = Icons.Filled.Call,
                    hint = stringResource(id = R.string.mobile_number),
                    contentDescription = stringResource(id = R.string.mobile_number),
                    type = "number"
                    )
            }
            Spacer(Modifier.height(10.dp))
            TermsAndConditionsText(
                onTermsClick = {
                    navController.navigate(NavigationItem.LegalInfoDetail.route+"/"+R.string.terms_and_conditions+"/2")
                }
            )

            Spacer(Modifier.height(20.dp))
            // Button on end
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ){
                ButtonComposable(
                    modifier = Modifier
                        .size(width = 150.dp, height = 67.dp),
                    onClick ={

                        if (viewModel.isNetworkAvailable(context)){
                            // When the view model reports that the number cannot proceed, the
                            // valid_mobile toast is shown and no coroutine is launched.
                            val canProceed = viewModel.validateAndRequestOtp(context)
                            if (canProceed){
                                // Launch a coroutine to call the suspending function
                                scope.launch(Dispatchers.Main) {
                                    // The State object is passed instead of its current value, so
                                    // the callee reads whatever value the state holds when it
                                    // runs.
                                    requestOtpAndNavigate(viewModel, context, navController,loginUiState)
                                }
                            }else{
                                Toast.makeText(context, R.string.valid_mobile,Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(context, R.string.no_network,Toast.LENGTH_SHORT).show()
                        }
                    },
                    text = stringResource(id = R.string.next)
                )

            }
        }
    }
}


@Composable
fun TermsAndConditionsText(
    onTermsClick: () -> Unit
) {
    // The annotation spans only the underlined words: pushStringAnnotation opens it before them
    // and pop closes it after them.
    val annotatedString = buildAnnotatedString {
        append("By joining you agree to our ")
        pushStringAnnotation(
            tag = "TermsAndConditions",
            annotation = "https://your-link-to-terms-and-conditions.com"
        )
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append("Terms and Conditions")
        }
        pop()
    }

    // onClick receives the character offset that was tapped. Querying with start and end both
    // equal to that offset returns only the annotations covering that character. Taps on the
    // leading sentence therefore find none and do nothing, and the annotation's stored value is
    // never read; only the callback runs.
    ClickableText(
        text = annotatedString,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(fontSize = 12.sp),
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "TermsAndConditions", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    onTermsClick()
                }
        }
    )
}


/**
 * Unlike LoginScreen, this layout always uses the compact arrangement, pads the back arrow
 * together with the form, and shows no loading indicator.
 */
@Composable
fun CompactLoginScreen(
    navController: NavHostController,
    viewModel: AuthViewModel
){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(rememberScrollState())
    ){
        NavigationArrow() {
            navController.popBackStack()
        }

        Spacer(Modifier.height(50.dp))
        LoginField(navController, viewModel)

    }
}

@Preview(showBackground = true)
@Composable
fun CompactLoginScreenPreview(){
    DrUPSCTheme {
    }
}
@Preview(showBackground = true)
@Composable
fun MediumLoginScreenPreview(){
    DrUPSCTheme {
    }
}

@Preview(showBackground = true)
@Composable
fun ExpandedLoginScreenPreview(){
    DrUPSCTheme {
    }
}
