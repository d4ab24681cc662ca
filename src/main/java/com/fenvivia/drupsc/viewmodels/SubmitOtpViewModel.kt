/*
 * Drives an OTP login screen: it holds the entered code and a countdown in a LoginOtpState flow,
 * submits the code through MainRepository, and reports loading, error, success and completion
 * through LiveData. Creating the view model starts the countdown at once. A successful
 * verification stores the returned token under ACCESS_TOKEN in AppSession and, if an FCM token is
 * stored, hands it to the owned SendNotificationViewModel. startSmsRetriever asks the server for
 * an OTP with the app hash and starts SMS listening, and setOtpFromSms fills in a received code
 * and submits it. The screen should call resetHasProcessedResponse after it reacts to a finished
 * submission.
 */
package com.fenvivia.drupsc.viewmodels

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.VerifyOtpRequest
import com.fenvivia.drupsc.data.model.VerifyOtpResponse
import com.fenvivia.drupsc.screens.state.LoginOtpState
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.AppSignatureHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubmitOtpViewModel : BaseViewModel() {
    private val mainRepository = MainRepository()

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String> = _errorMessage

    private val _otpResponse = MutableLiveData<VerifyOtpResponse>()
    val otpResponse = _otpResponse

    /**
     * Set to true when a submission attempt ends, whether it succeeded or failed, so the screen
     * can react once. Only resetHasProcessedResponse clears it.
     */
    private var _hasProcessedResponse = MutableLiveData(false)
    val hasProcessedResponse: LiveData<Boolean> = _hasProcessedResponse

    /**
     * Created here rather than passed in, and used only to upload the stored FCM token after a
     * successful login.
     */
    val sendNotificationViewModel = SendNotificationViewModel()

    private val _loginOtpState = MutableStateFlow(LoginOtpState())
    val loginOtpState: StateFlow<LoginOtpState> = _loginOtpState.asStateFlow()

    init {
        startTimer()
    }

    fun validateOtp(): Boolean {
        // Rejects codes shorter than four characters: "123" sets the error and returns false
        // without any network call. On true, the request is only launched, so its result arrives
        // later through the LiveData fields.
        if (_loginOtpState.value.otp.value.isEmpty() || _loginOtpState.value.otp.value.length < 4) {
            _errorMessage.value = "Please enter a valid OTP!"
            return false
        }
        requestLoginOtp()
        return true
    }
    private fun requestLoginOtp() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val phoneNumber = AppSession.getString("phoneNumber")
                val verifyOtpRequest = VerifyOtpRequest(phoneNumber, _loginOtpState.value.otp.value)
                val response = mainRepository.submitOtp(
                    "xfjntv-86c-dpgwnvc",
                    verifyOtpRequest
                )
                // Loading is cleared before the body is inspected, so it ends even when the server
                // reports a failure.
                _isLoading.value = false
                val body = response.body()
                val metaData = body?.meta
                // Success needs a non-null body, a non-null meta and meta.success exactly true, so
                // a null success counts as a failure.
                if (body != null && metaData != null && metaData.success == true) {
                    _otpResponse.value = body
                    val verifyOtpResponse = body.data
                    val authToken = verifyOtpResponse?.token
                    // If data or token is missing, the null token is passed to AppSession as it
                    // is.
                    AppSession.putString("ACCESS_TOKEN", authToken)
                    val storedFcmToken = AppSession.getString("fcm_token")
                    storedFcmToken?.let {
                        sendNotificationViewModel.saveToken(it)
                    }
                } else {
                    // Uses a fixed message when the server gives no display message.
                    _errorMessage.value = body?.meta?.displayMessage ?: "Invalid response"
                }
                _hasProcessedResponse.value = true
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
                _hasProcessedResponse.value = true
            }
        }
    }

    fun onOtpChange(newOtp: String) {
        _loginOtpState.update {
            // Each change puts the text in a new MutableState inside a copied state, so the flow
            // emits a new value.
            it.copy(otp = mutableStateOf(newOtp))
        }
    }

    fun startTimer() {
        viewModelScope.launch {
            // Count down once per second until the timer reaches zero
            while (_loginOtpState.value.timer.value > 0) {
                delay(1000)
                _loginOtpState.update {
                    it.copy(timer = mutableStateOf(it.timer.value - 1))
                }
            }
        }
    }
    fun startSmsRetriever(activity: Activity) {
        val client = SmsRetriever.getClient(activity)
        val appSignatureHelper = AppSignatureHelper(activity)
        val appSignatures = appSignatureHelper.getAppSignatures()

        if (appSignatures.isNotEmpty()) {
            // Only the first signature is used when there are several. With none, no OTP request
            // is sent, but the retriever below is still started.
            val appHash = appSignatures[0]
            android.util.Log.d("SubmitOtpViewModel", "App Hash for SMS: $appHash")

            // Save app hash to AppSession
            AppSession.putString("APP_HASH", appHash)

            // Request an OTP from the server, passing the app hash
            viewModelScope.launch {
                try {
                    // A missing phone number is sent as an empty string.
                    val phoneNumber = AppSession.getString("phoneNumber") ?: ""
                    mainRepository.requestOtp("xfjntv-86c-dpgwnvc", LoginOtpRequest(phoneNumber, appHash))
                } catch (e: Exception) {
                    android.util.Log.e("SubmitOtpViewModel", "Error sending app hash to server", e)
                }
            }
        }

        val task = client.startSmsRetriever()
        // Both listeners only log, so a failure to start leaves all exposed state unchanged.
        task.addOnSuccessListener {
            android.util.Log.d("SubmitOtpViewModel", "SMS Retriever started successfully")
        }
        task.addOnFailureListener { e ->
            android.util.Log.e("SubmitOtpViewModel", "Failed to start SMS Retriever", e)
        }
    }

    fun setOtpFromSms(otp: String) {
        _loginOtpState.update {
            it.copy(otp = mutableStateOf(otp))
        }
        viewModelScope.launch {
            // Waits half a second after the state update before it validates the received code.
            kotlinx.coroutines.delay(500)
            // validateOtp() submits the OTP itself when it is valid
            validateOtp()
        }
    }

    fun resetHasProcessedResponse() {
        _hasProcessedResponse.value = false
    }
}
