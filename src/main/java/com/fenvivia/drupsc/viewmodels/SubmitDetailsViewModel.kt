/*
 * Collects a name and email from the screen, checks them and sends them through MainRepository,
 * reporting progress, errors and the reply as LiveData. Edits go into the field holders of one
 * SubmitDetailsState kept in a StateFlow. A request starts only after validateSubmitDetails
 * passes. It runs in a coroutine that sends both fields with the token from getToken and posts the
 * reply or an error text.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.SubmitDetailsRequest
import com.fenvivia.drupsc.data.model.SubmitDetailsResponse
import com.fenvivia.drupsc.screens.state.SubmitDetailsState
import com.fenvivia.drupsc.utils.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SubmitDetailsViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()

    private var _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private var _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String> = _errorMessage

    private val _submitDetailsResponse = MutableLiveData<SubmitDetailsResponse>()
    val submitDetailsResponse: LiveData<SubmitDetailsResponse> = _submitDetailsResponse

    private val _submitDetailsUiState : MutableStateFlow<SubmitDetailsState> = MutableStateFlow(SubmitDetailsState())
    private val submitDetailsState : StateFlow<SubmitDetailsState> = _submitDetailsUiState.asStateFlow()

    fun getSubmitDetailsState(): StateFlow<SubmitDetailsState> = submitDetailsState

    /**
     * Checks the name before the email, so only the first failure's message is shown. Returns true
     * as soon as the request is launched, before any reply arrives.
     */
    fun validateSubmitDetails() : Boolean {
        val name = _submitDetailsUiState.value.name.value
        val email = _submitDetailsUiState.value.email.value

        return when {
            !Utils().isValidName(name) -> {
                _errorMessage.value = "Please enter a valid name"
                false
            }
            !Utils().isValidEmailAddress(email) -> {
                _errorMessage.value = "Please enter a valid email address"
                false
            }
            else -> {
                submitDetails()
                true
            }
        }
    }

    private fun submitDetails() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = mainRepository.submitDetails(
                    getToken(),
                    SubmitDetailsRequest(
                        _submitDetailsUiState.value.name.value,
                        _submitDetailsUiState.value.email.value
                    )
                )
                _isLoading.value = false
                _submitDetailsResponse.value = response.body()

                // A reply whose meta reports failure is still posted to submitDetailsResponse, and
                // its displayMessage is also copied into errorMessage.
                if (!response.body()?.meta?.success!!) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            }catch (e: Exception) {
                _isLoading.value = false
                // Any exception from the request or from reading the reply ends loading and shows
                // one fixed message. The exception itself is not kept.
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun onNameChange(newName: String) {
        // Writes into the current state object's field holder instead of assigning a new
        // SubmitDetailsState, so the StateFlow's value stays the same instance.
        _submitDetailsUiState.value.name.value = newName
    }

    fun onEmailChange(newEmail: String) {
        _submitDetailsUiState.value.email.value = newEmail
    }
}
