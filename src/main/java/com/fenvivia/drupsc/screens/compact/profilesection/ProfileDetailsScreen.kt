/*
 * Shows a scrollable profile form backed by SubmitAdditionalDetailsViewModel. Name, email and
 * phone are read-only, while attempt year, number of attempts, profession and gender send each
 * edit to a view-model callback and display whatever profileDetailsState holds afterwards.
 * ProfileDetailScreen places a loading indicator above the form while isLoading is true, and
 * ProfileScreen draws the fields. Save checks the network, then calls validateSubmitDetails and
 * shows errorMessage as a toast when that returns false. Later responses on
 * submitAdditionalDetailsResponse are turned into a success or failure toast by a LaunchedEffect,
 * and a success also reloads the profile.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.DropdownTextField
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.TextBoxComposable
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.SubmitAdditionalDetailsViewModel

/**
 * Callers that pass no view model get one from viewModel(), which is the instance held by the
 * nearest ViewModelStoreOwner. The navController parameter is not read in this function.
 */
@Composable
fun ProfileDetailScreen(
    navController: NavHostController,
    viewModel: SubmitAdditionalDetailsViewModel = viewModel()
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // observeAsState gives null until the LiveData has a value, so comparing with true treats
        // that null as not loading. Inside this Column the indicator is stacked before the form,
        // not drawn over it.
        if (viewModel.isLoading.observeAsState().value == true) {
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }
        ProfileScreen(viewModel)
    }
}

@Composable
fun ProfileScreen(viewModel: SubmitAdditionalDetailsViewModel) {
    // Observed as State so that each new response recomposes the screen and restarts the
    // LaunchedEffect keyed on it below.
    val response = viewModel.submitAdditionalDetailsResponse.observeAsState()
    // The response already held when this screen is composed belongs to an earlier visit.
    val staleResponse = remember { viewModel.submitAdditionalDetailsResponse.value }
    // Each field is read through its own .value, so an edit that replaces one field's value
    // recomposes the text boxes and dropdowns that read it.
    val profileDetails = viewModel.profileDetailsState.collectAsState()
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubHeadingText(
            text = stringResource(R.string.full_name),
            style = MaterialTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The empty onValueChange and readOnly make this a display of the stored name only. The
        // email and phone boxes below follow the same pattern.
        TextBoxComposable(
            value = profileDetails.value.name.value,
            onValueChange = { },
            readOnly = true,
            hint = stringResource(R.string.enter_name),
            type = "default"
        )
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.email),
            style = MaterialTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextBoxComposable(
            value = profileDetails.value.email.value,
            onValueChange = { },
            readOnly = true,
            hint = stringResource(R.string.enter_name),
            type = "default"
        )
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.mobile_number),
            style = MaterialTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextBoxComposable(
            value = profileDetails.value.phoneNumber.value,
            onValueChange = { },
            readOnly = true,
            hint = stringResource(R.string.enter_name),
            type = "default"
        )
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(text = stringResource(R.string.attempt_year))
        Spacer(modifier = Modifier.height(8.dp))
        // Every keystroke goes to onAttemptYearChange, and the box shows only what the view model
        // writes back into attemptYear. Any filtering or rejection of input therefore happens in
        // the view model.
        TextBoxComposable(
            value = profileDetails.value.attemptYear.value,
            onValueChange = { viewModel.onAttemptYearChange(it) },
            hint = stringResource(R.string.enter_your_attempt_year),
            type = "number"
        )
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.no_of_attempts),
            style = MaterialTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The choices are the strings "0" to "9", so the selected attempt count reaches
        // onNoOfAttemptsChange as text, not as a number.
        DropdownTextField(
            selectedItem = profileDetails.value.noOfAttempts,
            onValueChange = { viewModel.onNoOfAttemptsChange(it) },
            list = listOf(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9"
            ),
            hint = stringResource(R.string.select_no_of_attempts)
        )
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.i_am_a),
            style = MaterialTheme.typography.displaySmall,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The options are resolved from string resources, so the value passed to
        // onProfessionChange is the localized label for the current device language.
        DropdownTextField(
            selectedItem = profileDetails.value.profession,
            onValueChange = { viewModel.onProfessionChange(it) },
            list = listOf(
                stringResource(id = R.string.full_time_aspirant),
                stringResource(id = R.string.working_professional)
            ),
            hint = stringResource(R.string.select)
        )
        Spacer(modifier = Modifier.height(8.dp))
        SubHeadingText(
            text = stringResource(R.string.gender), style =
            MaterialTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Gender uses the same pattern: the view model receives the localized label of the chosen
        // option.
        DropdownTextField(
            selectedItem = profileDetails.value.gender,
            onValueChange = { viewModel.onGenderChange(it) },
            list = listOf(
                stringResource(id = R.string.male),
                stringResource(id = R.string.female),
                stringResource(id = R.string.prefer_not_to_say)
            ),
            hint = stringResource(R.string.select)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Save checks the network first. With no connection it only shows the no-network toast
            // and never calls validateSubmitDetails. When validation returns true nothing is shown
            // here; the outcome is reported later by the LaunchedEffect.
            ButtonComposable2(
                text = stringResource(R.string.save),
                onClick = {
                    if (viewModel.isNetworkAvailable(context)) {
                        val isSuccess = viewModel.validateSubmitDetails()
                        if (!isSuccess) {
                            Toast.makeText(
                                context,
                                viewModel.errorMessage.value,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // This uses the Toast.makeText overload that takes a string resource id,
                        // so the text is resolved from R.string.no_network.
                        Toast.makeText(
                            context,
                            R.string.no_network,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                modifier = Modifier
                    .height(50.dp)
                    .width(150.dp),
                textColor = MaterialTheme.colorScheme.onSecondary,
                shadowColor = MaterialTheme.colorScheme.onSecondary
            )
            // Reacts to each new submit response from the view model
            LaunchedEffect(response.value) {
                // The effect also runs on first composition with whatever response the view model
                // already held. Comparing by reference with the response captured at that time
                // skips the old result, so returning to this screen does not repeat an earlier
                // toast.
                if (response.value === staleResponse) return@LaunchedEffect
                // A null response means nothing has been submitted yet, and no toast is shown.
                response.value?.let { meta ->
                    if (meta.meta?.success == true) {
                        // Success requires meta.success to be exactly true. A missing meta or a
                        // null success takes the failure branch.
                        Toast.makeText(
                            context,
                            context.getString(R.string.updated_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Reloads the profile after a successful save so that profileDetailsState,
                        // and with it the form, is refreshed.
                        viewModel.invokeGetProfileDetails()
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.unable_to_update_it_please_retry),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}

/**
 * The theme wrapper has empty content, so this preview renders no screen elements in either light
 * or dark mode.
 */
@PreviewLightDark
@Composable
fun ProfileDetailScreenPreview() {
    DrUPSCTheme {
    }
}
