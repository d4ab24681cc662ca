/*
 * Drives phone-number login. The screen writes the typed number into the shared LoginUiState, and
 * validateAndRequestOtp checks that it is exactly ten digits. requestLoginOtp then sends the
 * number, with the app's first signature, to the repository. Loading, error text and the raw OTP
 * response are published as LiveData. Validation only reports an error and never starts the
 * request, so the caller must call requestLoginOtp itself, from a main-thread coroutine, because
 * it sets LiveData values directly.
 */
package com.fenvivia.drupsc.viewmodels

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.LoginOtpResponse
import com.fenvivia.drupsc.screens.state.LoginUiState
import com.fenvivia.drupsc.utils.AppSignatureHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val _otpResponse = MutableLiveData<LoginOtpResponse?>()
    val otpResponse: LiveData<LoginOtpResponse?>
        get() = _otpResponse

    private val _loginUiState = MutableStateFlow(LoginUiState())
    val loginUiState: StateFlow<LoginUiState> = _loginUiState.asStateFlow()

    fun validateAndRequestOtp(context: Context): Boolean {
        // The number must be exactly ten digits, so "9876543210" passes while "98765 43210" or an
        // eleven-digit number fails.
        val phoneNumberRegex = "^\\d{10}$".toRegex()
        val phoneNumber = loginUiState.value.phoneNumber.value

        if (!phoneNumberRegex.matches(phoneNumber)) {
            // On failure only errorMessage changes; isLoading and otpResponse keep their values.
            _errorMessage.value = ContextCompat.getString(context, R.string.enter_valid)
            return false
        }

        return true
    }


    suspend fun requestLoginOtp(
        context: Context, mobileNumber: String
    ): Boolean {

        val appSignatures = AppSignatureHelper(context).getAppSignatures()
        // An empty signature list gives null, and that null is passed into the request as is.
        val appSignature = appSignatures.firstOrNull()


        _isLoading.value = true
        return try {
            val response = mainRepository.requestOtp(
                "YOUR_OTP_API_KEY",
                LoginOtpRequest(
                    mobileNumber, appSignature
                )
            )
            _isLoading.value = false
            // The body is stored even on failure; a null body or meta falls to the else branch and
            // sets the error to null.
            _otpResponse.value = response.body()
            return if (response.body()?.meta?.success == true) {
                true
            } else {
                _errorMessage.value = response.body()?.meta?.displayMessage
                false
            }

        } catch (e: Exception) {
            // Any exception clears loading and sets a fixed message, while otpResponse keeps its
            // previous value.
            _isLoading.value = false
            _errorMessage.value = "Something went wrong"
            false
        }
    }

    fun onPhoneNumberChange(newPhoneNumber: String) {
        // _loginUiState is never reassigned here, so the StateFlow does not emit;
        // validateAndRequestOtp reads the new number back through the same object.
        _loginUiState.value.phoneNumber.value = newPhoneNumber
    }
}
