/*
 * Stores a device push token on the backend and then asks the backend to send a notification.
 * Progress, error text and each response body are exposed through LiveData. A caller starts the
 * flow with saveToken, and sendNotification runs only after the save call returns without
 * throwing. Both requests share one loading flag and one error message.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.SaveTokenRequest
import com.fenvivia.drupsc.data.model.SendNotificationRequest
import com.fenvivia.drupsc.data.model.SuccessResponse
import com.fenvivia.drupsc.utils.TokenUtils

import kotlinx.coroutines.launch

class SendNotificationViewModel : BaseViewModel() {
    private val mainRepository = MainRepository()

    /**
     * Shared by both requests: it goes false when the save finishes, then true again when the
     * notification coroutine starts.
     */
    private val _isLoading = MutableLiveData(false)

    private val _errorMessage = MutableLiveData("")

    private val _sendNotificationResponse = MutableLiveData<SuccessResponse>()

    private val _saveTokenResponse = MutableLiveData<SuccessResponse>()

    val isLoading: LiveData<Boolean> = _isLoading

    val errorMessage: LiveData<String> = _errorMessage

    val sendNotificationResponse: LiveData<SuccessResponse> = _sendNotificationResponse

    val saveTokenResponse: LiveData<SuccessResponse> = _saveTokenResponse

    private fun sendNotification() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The auth token is read from TokenUtils when the request is made, not passed in
                // by the caller.
                val response = mainRepository.sendNotification(
                    TokenUtils.getToken(),
                    SendNotificationRequest(
                        heading = "Test",
                        content = "Testing is going"
                    )
                )
                _isLoading.value = false
                _sendNotificationResponse.value = response.body()
                showLog("send noti ${response.body()}")
            } catch (e: Exception) {
                _isLoading.value = false
                // The exception itself is dropped, so observers only ever see this fixed text.
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun saveToken(token: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The device type is always sent as "ANDROID", and only the fcm_Token value comes
                // from the caller.
                val response = mainRepository.saveToken(
                    TokenUtils.getToken(),
                    SaveTokenRequest(
                        fcm_Token = token,
                        deviceType = "ANDROID"
                    )
                )
                _isLoading.value = false
                _saveTokenResponse.value = response.body()
                showLog("save token ${response.body()}")
                // This starts a separate coroutine, so a failure there is handled by that
                // coroutine's own catch block and not by this one.
                sendNotification()
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }
}
