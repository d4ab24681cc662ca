/*
 * Holds the address form in a StateFlow and reports loading, errors, postal-lookup outcome and the
 * submit response through LiveData. On creation it prefills name, phone and email from AppSession.
 * Every field edit goes through updateAddressField, which starts a postal-code lookup whenever the
 * pin code has six characters; that lookup fills city and state from the first post office
 * returned. validateAddressInputs checks the current state without any network call, and
 * submitAddressDetail builds its request from the same state and sends it with a token.
 */
package com.fenvivia.drupsc.viewmodels

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.AddAddressRequest
import com.fenvivia.drupsc.data.model.AddAddressResponse
import com.fenvivia.drupsc.screens.state.AddressScreenState
import com.fenvivia.drupsc.utils.AppSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class SubmitAddressDetailsViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()
    private val _isLoading = MutableLiveData(false)
    /**
     * Starts empty; both network paths post the same generic text on failure, so two failures in a
     * row post an identical value.
     */
    private val _errorMessage = MutableLiveData("")
    /**
     * Set true when the lookup body or its postOffice list is null, false when a list arrives;
     * left unchanged when the request throws.
     */
    private val _errorInFindingPostalCode = MutableLiveData(false)
    private val _submitAddressResponse = MutableLiveData<AddAddressResponse>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    val errorMessage: LiveData<String>
        get() = _errorMessage
    val errorInFindingPostalCode: LiveData<Boolean>
        get() = _errorInFindingPostalCode
    val submitAddressResponse: LiveData<AddAddressResponse>
        get() = _submitAddressResponse


    // MutableStateFlow for screen level states
    private val _addressScreenState = MutableStateFlow(AddressScreenState())
    /**
     * Keeps the pending postal lookup so a newer pin code can cancel it before its result
     * overwrites city and state.
     */
    private var postalLookupJob: Job? = null
    // ---------------------------------------------
    // FLOW EXPOSURE
    // ---------------------------------------------

    val addressScreenState: StateFlow<AddressScreenState> = _addressScreenState.asStateFlow()

    init {
        // Runs at construction, so the prefilled name, phone and email are in the state before the
        // screen first collects it.
        getUserDetail()
    }


    private fun getAddressByPostalCode(pinCode: String) {
        // Cancelled first so that a slower, older response cannot overwrite the city and state
        // from a newer pin code.
        postalLookupJob?.cancel()
        postalLookupJob = viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = mainRepository.getAddressByPostalCode(pinCode)
                // Loading is cleared before the body is inspected, so both the found and not-found
                // branches end with it false.
                _isLoading.value = false
                showLog(response.body().toString())
                if (response.body()?.postOffice != null) {
                    _addressScreenState.update { current ->
                        // The first post office supplies the state and the district (used as city)
                        val state = response.body()?.postOffice?.get(0)?.state ?: ""
                        val district = response.body()?.postOffice?.get(0)?.district ?: ""
                        current.copy(city = district, state = state)
                    }
                    _errorInFindingPostalCode.value = false
                } else {
                    _errorInFindingPostalCode.value = true
                }
            } catch (e: Exception) {
                // Cancellation by a newer lookup is rethrown rather than handled, so loading is
                // not cleared; the newer job has already set it true.
                if (e is CancellationException) throw e
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Reads the state when the coroutine runs, mapping flatNo to addressLine1, area to
     * addressLine2 and pinCode to zipCode; no validation is done here.
     */
    fun submitAddressDetail(courseId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val token = getToken()
                val addAddressRequest = _addressScreenState.value.let {
                    AddAddressRequest(
                        name = it.name,
                        phoneNumber = it.phoneNumber,
                        email = it.email,
                        addressLine1 = it.flatNo,
                        addressLine2 = it.area,
                        state = it.state,
                        city = it.city,
                        zipCode = it.pinCode,
                        courseId = courseId
                    )
                }
                val response = mainRepository.submitAddressDetails(token, addAddressRequest)
                showLog(response.body().toString())
                // A null body still posts an empty AddAddressResponse, so observers always receive
                // a value after a completed request.
                _submitAddressResponse.value = response.body() ?: AddAddressResponse()
                _isLoading.value = false
            } catch (e: Exception) {
                // Any exception, including one from getToken, clears loading and posts the generic
                // message.
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun updateAddressField(field: AddressField, value: String) {
        _addressScreenState.update { currentState ->
            when (field) {
                AddressField.NAME -> currentState.copy(name = value)
                AddressField.PHONE_NUMBER -> currentState.copy(phoneNumber = value)
                AddressField.EMAIL -> currentState.copy(email = value)
                AddressField.FLAT_NO -> currentState.copy(flatNo = value)
                AddressField.AREA -> currentState.copy(area = value)
                AddressField.PIN_CODE -> currentState.copy(pinCode = value)
                AddressField.CITY -> currentState.copy(city = value)
                AddressField.STATE -> currentState.copy(state = value)
            }
        }
        // The check reads the whole state after every edit, so typing the sixth digit of "560001"
        // starts a lookup, and editing any other field while the pin stays six characters starts
        // another.
        if (_addressScreenState.value.pinCode.length == 6) {
            getAddressByPostalCode(_addressScreenState.value.pinCode)
        }
    }


    /**
     * Resets the address screen state to its initial empty values.
     */
    fun resetAddressScreen() {
        // copy leaves any AddressScreenState property not named here unchanged; a pending postal
        // lookup is not cancelled and can still fill city and state after the reset.
        _addressScreenState.update {
            it.copy(
                name = "",
                phoneNumber = "",
                email = "",
                flatNo = "",
                area = "",
                city = "",
                state = "",
                pinCode = ""
            )
        }
    }

    /**
     * Validates the current user inputs against standard criteria.
     * Returns a Pair where the first element is a Boolean (true if valid, false otherwise)
     * and the second element is a String message describing the error or success.
     */
    fun validateAddressInputs(): Pair<Boolean, String> {
        // Returns at the first failure, with all blank checks before any format check: a phone of
        // "12345" with an empty email reports the empty email.
        val currentState = _addressScreenState.value

        // 1. Check for empty required fields
        if (currentState.name.isBlank()) return Pair(false, "Full Name cannot be empty.")
        if (currentState.phoneNumber.isBlank()) return Pair(false, "Mobile Number cannot be empty.")
        if (currentState.email.isBlank()) return Pair(false, "Email cannot be empty.")
        if (currentState.flatNo.isBlank()) return Pair(false, "Flat/House No cannot be empty.")
        if (currentState.area.isBlank()) return Pair(false, "Area/Street/Sector cannot be empty.")
        if (currentState.pinCode.isBlank()) return Pair(false, "Pin Code cannot be empty.")
        if (currentState.city.isBlank()) return Pair(false, "City/Town cannot be empty.")
        if (currentState.state.isBlank()) return Pair(false, "State cannot be empty.")

        // 2. Validate formats
        // Basic 10-digit mobile number check
        if (!currentState.phoneNumber.matches(Regex("^[0-9]{10}$"))) {
            return Pair(false, "Enter a valid 10-digit Mobile Number.")
        }

        // 3. Validate email format
        if (!Patterns.EMAIL_ADDRESS.matcher(currentState.email).matches()) {
            return Pair(false, "Enter a valid Email Address.")
        }

        // 4. Validate Pin Code (6 digits)
        if (!currentState.pinCode.matches(Regex("^[0-9]{6}$"))) {
            return Pair(false, "Enter a valid 6-digit Pin Code.")
        }

        // If all inputs are not blank and pass all checks.
        return Pair(true, "All inputs are valid.")
    }

    private fun getUserDetail() {
        // A key missing from AppSession leaves that field as an empty string.
        _addressScreenState.update { currentState ->
            currentState.copy(
                name = AppSession.getString("user_name") ?: "",
                phoneNumber = AppSession.getString("phoneNumber") ?: "",
                email = AppSession.getString("user_email") ?: ""
            )
        }
    }
}
