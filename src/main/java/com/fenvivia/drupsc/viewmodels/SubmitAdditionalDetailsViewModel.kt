/*
 * Loads the user's profile as soon as the ViewModel is created and copies its fields into a
 * StateFlow of Compose mutable states. The screen edits those fields through the on...Change
 * methods, and validateSubmitDetails reads them back to build the submit request. Loading and
 * error text go out through LiveData, while the field values go out through profileDetailsState.
 * Both network calls set isLoading before the request and clear it on a reply or an exception.
 * They then write either the server's displayMessage or a fixed text to errorMessage.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.GetProfileResponse
import com.fenvivia.drupsc.data.model.SubmitAdditionalDetailsRequest
import com.fenvivia.drupsc.data.model.SubmitAdditionalDetailsResponse
import com.fenvivia.drupsc.screens.state.GetProfileDetailsState
import com.fenvivia.drupsc.screens.state.SubmitAdditionalDetailsState
import com.fenvivia.drupsc.utils.Utils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SubmitAdditionalDetailsViewModel : BaseViewModel() {

    private val mainRepository: MainRepository = MainRepository()

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _errorMessage: MutableLiveData<String> = MutableLiveData("")
    private val _submitAdditionalDetailsResponse: MutableLiveData<SubmitAdditionalDetailsResponse?> =
        MutableLiveData()

    private val _getProfileDetailsResponse: MutableLiveData<GetProfileResponse?> =
        MutableLiveData()

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val isAdditionalDetailsSubmitted = MutableStateFlow(false)

    val submitAdditionalDetailsResponse: LiveData<SubmitAdditionalDetailsResponse?>
        get() = _submitAdditionalDetailsResponse

    private val _profileDetailsState = MutableStateFlow(GetProfileDetailsState())
    val profileDetailsState: StateFlow<GetProfileDetailsState> = _profileDetailsState.asStateFlow()

    private val _submitAdditionalDetailsUiState = MutableStateFlow(SubmitAdditionalDetailsState())
    val submitAdditionalDetailsState: StateFlow<SubmitAdditionalDetailsState> =
        _submitAdditionalDetailsUiState.asStateFlow()

    /**
     * The fetch starts at construction. When it finishes, it replaces every field holder with
     * server values, so anything typed before the reply arrives is overwritten.
     */
    init {
        getProfileDetails()
    }

    private fun getProfileDetails() {
        viewModelScope.launch {
            _isLoading.value = true

            try {
                // The request runs inside viewModelScope, so it is cancelled if the ViewModel is
                // cleared while waiting.
                val response = mainRepository.profileDetails(authToken = getToken())
                _isLoading.value = false
                _getProfileDetailsResponse.value = response.body()
                // Each `!!` throws if the field is absent, which drops into the catch with the
                // generic message. The raw body was already stored one line above by then.
                // attemptYear uses toString() instead, so a missing value becomes the text "null".
                // A missing noOfAttempts, profession or gender becomes an empty string.
                _profileDetailsState.update {
                    it.copy(
                        name = mutableStateOf(response.body()?.data?.name!!),
                        phoneNumber = mutableStateOf(response.body()?.data?.number!!),
                        email = mutableStateOf(response.body()?.data?.email!!),
                        noOfAttempts = mutableStateOf(response.body()?.data?.noOfAttempts?.toString() ?: ""),
                        attemptYear = mutableStateOf(
                            response.body()?.data?.attemptYear.toString()
                        ),
                        profession = mutableStateOf(response.body()?.data?.profession ?: ""),
                        gender = mutableStateOf(response.body()?.data?.gender ?: ""),
                    )
                }
                // A missing meta or success value throws here and lands in the catch. A false
                // success shows the server's displayMessage, which may itself be null.
                if (!response.body()?.meta?.success!!) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }

            } catch (ex: Exception) {
                _isLoading.value = false
                // This fixed text covers any thrown exception, including the null checks above and
                // network errors.
                _errorMessage.value = "Something went wrong"
            }

        }
    }

    /**
     * Only validateSubmitDetails calls this, so the year, gender, attempts and profession checks
     * have already passed.
     */
    private fun submitAdditionalDetails() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // toInt throws NumberFormatException on text that is not a plain integer.
                // noOfAttempts is only checked for being non-empty, so a value like "2a" reaches
                // the catch and no request is sent.
                val request = SubmitAdditionalDetailsRequest(
                    noOfAttempts = _profileDetailsState.value.noOfAttempts.value.toInt(),
                    profession = _profileDetailsState.value.profession.value,
                    attemptYear = _profileDetailsState.value.attemptYear.value.toInt(),
                    gender = _profileDetailsState.value.gender.value
                )

                val response = mainRepository.submitAdditionalDetails(
                    authToken = getToken(),
                    details = request
                )
                _isLoading.value = false
                // The body is stored even when success is false, so observers get the response
                // alongside the error message.
                _submitAdditionalDetailsResponse.value = response.body()
                if (!response.body()?.meta?.success!!) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (ex: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * The checks run in a fixed order: year, gender, attempts, profession. The first one that
     * fails sets its message and returns false. A true result only means the submission was
     * launched; its outcome arrives later through submitAdditionalDetailsResponse and
     * errorMessage.
     */
    fun validateSubmitDetails(): Boolean {
        val year = _profileDetailsState.value.attemptYear.value
        val attemptNo = _profileDetailsState.value.noOfAttempts.value
        val gender = _profileDetailsState.value.gender.value
        val profession = _profileDetailsState.value.profession.value
        val utils = Utils()
        if (!utils.isValidAttemptYear(year)) {
            _errorMessage.value = "Please enter a valid attempt year"
            return false
        }
        if (gender.isEmpty()) {
            _errorMessage.value = "Please select a gender"
            return false
        }
        if (attemptNo.isEmpty()) {
            _errorMessage.value = "Please enter number of attempts"
            return false
        }

        if (profession.isEmpty()) {
            _errorMessage.value = "Please select a profession"
            return false
        }
        // Submission is started as a separate coroutine, so this method returns before any network
        // reply.
        submitAdditionalDetails()
        return true

    }

    /**
     * Each call launches another fetch that resets all fields to the server's values, discarding
     * unsent edits.
     */
    fun invokeGetProfileDetails() {
        getProfileDetails()
    }

    fun onAttemptYearChange(newAttemptYear: String) {
        // This writes into the existing MutableState rather than copying the state object. Compose
        // readers of attemptYear recompose, but profileDetailsState does not emit a new object.
        _profileDetailsState.value.attemptYear.value = newAttemptYear
    }

    fun onNoOfAttemptsChange(newNoOfAttempts: String) {
        // The other setters swap in a fresh mutableStateOf holder through update, so collectors of
        // profileDetailsState receive a new state object each time.
        _profileDetailsState.update {
            it.copy(
                noOfAttempts = mutableStateOf(newNoOfAttempts)
            )
        }
    }

    fun onGenderChange(newGender: String) {
        _profileDetailsState.update {
            it.copy(
                gender = mutableStateOf(newGender)
            )
        }
    }

    fun onProfessionChange(newProfession: String) {
        _profileDetailsState.update {
            it.copy(
                profession = mutableStateOf(newProfession)
            )
        }
    }
}
