/*
 * Shows an editable delivery-address form for one course and submits it to the server. Each field
 * renders from SubmitAddressDetailsViewModel's addressScreenState and writes back through
 * updateAddressField. The Save button validates first, then checks the network through the shared
 * GetCoursesViewModel, and only then calls submitAddressDetail with courseId. Two LaunchedEffects
 * handle what comes back: the submit response and the pin-code lookup error. A successful save
 * resets the model, updates the address-required dialog flag and pops the back stack.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.TextBoxComposable
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.AddressField
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.SubmitAddressDetailsViewModel

/**
 * The caller passes in viewModel, which is used for the network check and the dialog flag. model
 * defaults to viewModel(), so the form's state belongs to the nearest ViewModelStoreOwner and not
 * to this composable.
 */
@Composable
fun AddressScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    model: SubmitAddressDetailsViewModel = viewModel(),
    courseId: String
) {
    // collectAsState turns the flow into Compose state. Each updateAddressField call that emits a
    // new state recomposes the text boxes that read addressScreenState.value.
    val addressScreenState = model.addressScreenState.collectAsState()
    // observeAsState is null until the LiveData first emits, which is why the response effect
    // below checks for null before reading anything.
    val submitAddressResponse = model.submitAddressResponse.observeAsState()
    val errorInFetchingPinCode = model.errorInFindingPostalCode.observeAsState()
    val context = LocalContext.current
    // verticalScroll keeps the lower fields and the Save button reachable on short screens.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        //Full Name
        SubHeadingText(
            text = stringResource(R.string.full_name),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Every text box is controlled by the model: the shown text is whatever the model's state
        // holds. If updateAddressField ignores a field, typing into that box has no visible
        // effect.
        TextBoxComposable(
            value = addressScreenState.value.name,
            onValueChange = {
                model.updateAddressField(AddressField.NAME, it)
            },
            hint = stringResource(R.string.enter_name),
            type = "default"
        )

        //Mobile Number
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.mobile_number),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextBoxComposable(
            value = addressScreenState.value.phoneNumber,
            onValueChange = {
                model.updateAddressField(AddressField.PHONE_NUMBER, it)
            },
            hint = stringResource(R.string.enter_mobile),
            type = "number"
        )

        //Email
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.email),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextBoxComposable(
            value = addressScreenState.value.email,
            onValueChange = {
                model.updateAddressField(AddressField.EMAIL, it)
            },
            hint = stringResource(R.string.enter_email),
            type = "email"
        )


        //Flat House Number
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.flat_house_no_building_company_apartment), style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 16.sp, fontWeight = FontWeight.Black
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextBoxComposable(
            value = addressScreenState.value.flatNo,
            onValueChange = {
                model.updateAddressField(AddressField.FLAT_NO, it)
            },
            hint = stringResource(R.string.enter_your_flat_no_house_no)
        )

        //Area Street Sector Village
        Spacer(modifier = Modifier.height(10.dp))
        SubHeadingText(
            text = stringResource(R.string.area_street_sector_village),
            style = MaterialTheme.typography.bodyLarge
        )
        // These two spacers stack to an 18dp gap above the area box. Most other fields have an 8dp
        // gap between heading and box.
        Spacer(modifier = Modifier.height(8.dp))
        Spacer(modifier = Modifier.height(10.dp))
        TextBoxComposable(
            value = addressScreenState.value.area,
            onValueChange = {
                model.updateAddressField(AddressField.AREA, it)
            },
            hint = stringResource(R.string.enter_your_area)
        )

        // PinCode

        Spacer(modifier = Modifier.height(8.dp))
        SubHeadingText(
            text = stringResource(R.string.pin_code),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Pin-code edits go through the same updateAddressField path. Lookup failures come back
        // separately through errorInFindingPostalCode and are handled by the effect near the end.
        TextBoxComposable(
            value = addressScreenState.value.pinCode,
            onValueChange = {
                model.updateAddressField(AddressField.PIN_CODE, it)
            },
            hint = stringResource(R.string.enter_your_area_pin_code),
            type = "number"
        )

        // Town
        Spacer(modifier = Modifier.height(8.dp))
        SubHeadingText(
            text = stringResource(R.string.town_city),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        // City and state have no-op change handlers and readOnly set, so only the model's state
        // can fill them.
        TextBoxComposable(
            value = addressScreenState.value.city,
            onValueChange = { /* Do Nothing */ },
            hint = stringResource(R.string.town_city),
            readOnly = true
        )

        // State
        Spacer(modifier = Modifier.height(8.dp))
        SubHeadingText(
            text = stringResource(R.string.state),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextBoxComposable(
            value = addressScreenState.value.state,
            onValueChange = { /* Do Nothing*/ },
            hint = stringResource(R.string.state),
            readOnly = true
        )

        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The order is validation, then network, then submit. Invalid input shows its message
            // without ever checking connectivity.
            ButtonComposable2(
                modifier = Modifier
                    .height(50.dp)
                    .width(150.dp),
                onClick = {
                    val addressInputsAreValid = model.validateAddressInputs()
                    if (addressInputsAreValid.first) {
                        // A false result shows the no-network toast, and nothing is submitted.
                        if (viewModel.isNetworkAvailable(context)) {
                            model.submitAddressDetail(courseId)
                        } else {
                            Toast.makeText(
                                context,
                                R.string.no_network,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // validateAddressInputs returns a pair. When first is false, second
                        // becomes the toast text.
                        Toast.makeText(context, addressInputsAreValid.second, Toast.LENGTH_SHORT)
                            .show()
                    }
                },
                text = stringResource(R.string.save),
                textColor = MaterialTheme.colorScheme.onSecondary,
                shadowColor = MaterialTheme.colorScheme.onSecondary
            )

            //When the user submits the address form this part of the code will handle the response sent by the server.
            LaunchedEffect(submitAddressResponse.value) {
                // The effect restarts only when the observed value changes. A later emission that
                // equals the current one does not toast again.
                val response = submitAddressResponse.value
                // A null value means no response has been observed yet, so nothing happens.
                if (response != null) {
                    // A non-null data payload is judged by its success flag. A response whose data
                    // is null is reported as an address that was already saved.
                    if (response.data != null) {
                        // The comparison uses == true, so a null success counts as failure and
                        // takes the "Unable to save" branch.
                        if (response.data?.success == true) {
                            Toast.makeText(context, "Address saved successfully!", Toast.LENGTH_SHORT)
                                .show()
                            // Only the success path resets the model, clears the progress
                            // screen's address prompt and leaves the screen. On failure, the
                            // entered fields are kept for another attempt.
                            model.resetAddressScreen()
                            viewModel.updateShowAddressRequiredDialog()
                            // Navigation happens last, after the model reset and the dialog-flag
                            // update, so the previous screen sees both changes.
                            navController.popBackStack()
                        } else {
                            Toast.makeText(context, "Unable to save the Address", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        Toast.makeText(context, "Your address is already been saved!", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

            }

            // The effect is keyed on the Boolean itself. If the value goes true, then true again,
            // the toast shows once. It shows again only after the value changes to false or null
            // and back to true.
            LaunchedEffect(errorInFetchingPinCode.value) {
                if (errorInFetchingPinCode.value != null && errorInFetchingPinCode.value == true) {
                    Toast.makeText(context, "Please enter a valid pin code", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    // The indicator is emitted after the Column in the same parent. When isLoading is null or
    // false, nothing extra is drawn.
    val isLoading = model.isLoading.observeAsState()
    if (isLoading.value == true) LoadingIndicator2()
}


/**
 * The preview body is an empty DrUPSCTheme block, so it renders none of the form.
 */
@Preview(showBackground = true)
@Composable
fun AddressScreenPreview() {
    DrUPSCTheme {

    }
}
