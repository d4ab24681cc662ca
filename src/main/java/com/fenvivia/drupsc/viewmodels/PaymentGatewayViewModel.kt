/*
 * Runs a course purchase through the Razorpay checkout and exposes each stage to the UI as
 * LiveData and StateFlow values. createOrder asks the repository for an order and keeps its ids
 * and amount. It then calls razorpayAuth, which fetches an encrypted key, decodes it and passes it
 * to startPayment, and startPayment opens the checkout on the given Activity. paymentStatusCheck
 * is a separate public step that sends a PaymentStatusRequest and sets either the success or the
 * waiting screen flag. paymentLoader is shared by all three stages, and a failure in any of them
 * clears it and posts an error message.
 */
package com.fenvivia.drupsc.viewmodels

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.CreateOrderRequest
import com.fenvivia.drupsc.data.model.CreateOrderResponse
import com.fenvivia.drupsc.data.model.PaymentStatusRequest
import com.fenvivia.drupsc.data.model.RazorpayAuthResponse
import com.fenvivia.drupsc.data.model.SuccessResponse
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.KeyCryptoConverter
import com.fenvivia.drupsc.utils.TokenUtils
import com.razorpay.Checkout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class PaymentGatewayViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()
    /**
     * razorpayOrderId, orderId and amount are written by createOrder and read later by
     * startPayment; each successful createOrder overwrites them, and a failed one leaves the
     * previous values in place.
     */
    private var razorpayOrderId: String? = null
    private var orderId: String? = null
    private var amount: String? = null
    val converter = KeyCryptoConverter()
    /**
     * converter decodes it with decryptionKey before it is passed to startPayment.
     */
    private var encryptedKey: String? = null // this will get from api
    private val decryptionKey = "YOUR_DECRYPTION_KEY"

    private val _isLoading = MutableLiveData(false)
    /**
     * isLoading is set to true only while createOrder or paymentStatusCheck wait for their
     * repository call; razorpayAuth never sets it to true.
     */
    fun isLoading(): LiveData<Boolean> {
        return _isLoading
    }

    /**
     * Starts as an empty string. Failure branches post either a fixed text or the server's
     * displayMessage, which is null when the body or its meta is missing.
     */
    private val _errorMessage = MutableLiveData<String>("")
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Every failure path of createOrder raises this flag (missing orderId, unsuccessful meta,
     * exception), but failures in razorpayAuth and paymentStatusCheck do not.
     */
    private val _orderIdError = MutableStateFlow(false)
    val orderIdError = _orderIdError.asStateFlow()

    //-------------------------------------------------------------------------------

    private val _razorpayAuthResponse = MutableLiveData<RazorpayAuthResponse>()
    val razorpayAuthResponse: LiveData<RazorpayAuthResponse>
        get() = _razorpayAuthResponse

    private val _createOrderResponse = MutableLiveData<CreateOrderResponse>()
    val createOrderResponse: LiveData<CreateOrderResponse>
        get() = _createOrderResponse

    private val _paymentStatusCheckResponse = MutableLiveData<SuccessResponse>()
    val paymentStatusCheckResponse: LiveData<SuccessResponse>
        get() = _paymentStatusCheckResponse

    private val _showSuccessScreen = MutableStateFlow(false)
    val showSuccessScreen = _showSuccessScreen.asStateFlow()

    private val _paymentLoader = MutableStateFlow(false)
    val paymentLoader = _paymentLoader.asStateFlow()

    private val _showWaitingScreen = MutableStateFlow(false)
    val showWaitingScreen = _showWaitingScreen.asStateFlow()

    private val _paymentPortalReturn = MutableStateFlow(false)
    val paymentPortalReturn = _paymentPortalReturn.asStateFlow()

    /**
     * Starts at 10 and is counted down in whole seconds by startTimer; showImage and
     * allowBackPress become true once it reaches zero.
     */
    private val _timerValue = MutableStateFlow(10)
    val timerValue = _timerValue.asStateFlow()

    private val _showImage = MutableStateFlow(false)
    val showImage = _showImage.asStateFlow()

    private val _allowBackPress = MutableStateFlow(false)
    val allowBackPress = _allowBackPress.asStateFlow()

    //-------------------------------------------------------------------------------
    fun setOrderIdError(value: Boolean) {
        _orderIdError.value = value
    }
    fun setShowSuccessScreen(value: Boolean){  _showSuccessScreen.value = value }
    fun updatePaymentLoader(value: Boolean) { _paymentLoader.value = value }
    fun setShowWaitingScreen(value: Boolean) { _showWaitingScreen.value = value }
    fun setPaymentPortalReturn(value: Boolean) { _paymentPortalReturn.value = value }

    /**
     * The loop in startTimer reads the same value, so a call during the countdown changes the
     * remaining ticks. For example, setTimer(3) at 7 ends the loop about three seconds later, and
     * a value of 0 or less ends it after the current tick.
     */
    fun setTimer(timer:Int){ _timerValue.value = timer }
    fun setShowImage(value: Boolean){ _showImage.value = value }
    /**
     * A single launch resets the value to 10 and waits 1000 ms before each decrement, so the image
     * and back press unlock about 10 seconds after the call. The loop belongs to viewModelScope
     * and stops if the ViewModel is cleared.
     */
    fun startTimer() {
        viewModelScope.launch {
            // Set the initial visibility states
            _timerValue.value = 10
            _showImage.value = false // Initially hidden

            // Start the timer loop
            while (_timerValue.value > 0) {
                delay(1000)
                _timerValue.value = _timerValue.value - 1
            }

            // After the timer finishes, run the logic
            _showImage.value = true // Show the image
            _allowBackPress.value = true
        }
    }

    /**
     * Called only from createOrder after an order id arrives. It decodes the key and opens
     * checkout only when meta succeeds and a key is present; every other outcome clears
     * paymentLoader and posts an error. isLoading is already false by this point, so only the
     * catch touches it.
     */
    private fun razorpayAuth(context: Context) {
        viewModelScope.launch {
            try {
                val response = mainRepository.razorpayAuth(getToken())
                _razorpayAuthResponse.value = response.body()
                // The LiveData is read back right after it is set. A null body makes this check
                // false and leads to the else branch, which then posts a null message.
                if (_razorpayAuthResponse.value?.meta?.success == true) {
                    encryptedKey = _razorpayAuthResponse.value?.data?.encryptedKey

                    // decoded key for Razorpay encrypted API key
                    if (encryptedKey != null) {
                        // A null from decode makes the !! below throw; the catch then posts the
                        // generic error and clears isLoading and the payment loader.
                        val decodedKey = converter.decode(decryptionKey, encryptedKey!!)

                        // Errors thrown inside startPayment's try block are logged there and never
                        // reach this catch; only a failure in preload or setKeyID would reach it.
                        startPayment(decodedKey!!, context)
                    } else {
                        _errorMessage.value = "Something went wrong!"
                        _paymentLoader.value = false
                    }
                } else {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    _paymentLoader.value = false
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _paymentLoader.value = false
                _errorMessage.value = "Something went wrong"
            }

        }
    }

    /**
     * Sets both loaders, requests the order and, on success, stores the three order fields before
     * handing off to razorpayAuth. That handoff launches its own coroutine, so this method does
     * not wait for checkout and writes order_id to AppSession straight after the call.
     */
    fun createOrder(
        courseIdList: List<String>, paymentGatewayName: String,
        context: Context
    ) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // paymentLoader stays true through checkout; it is cleared by a failure branch
                // here or in razorpayAuth, or by paymentStatusCheck.
                _paymentLoader.value = true
                val response = mainRepository.createOrder(
                    TokenUtils.getToken(),
                    CreateOrderRequest(courseIdList, paymentGatewayName)
                )
                _isLoading.value = false
                // The response is published whether or not it succeeded. A null body gives a null
                // value here and leads to the else branch.
                _createOrderResponse.value = response.body()

                if (_createOrderResponse.value?.meta?.success == true) {
                    razorpayOrderId = _createOrderResponse.value?.data?.razorpayOrderId
                    orderId = _createOrderResponse.value?.data?.orderId
                    amount = _createOrderResponse.value?.data?.amount

                    // Only orderId is checked; a null razorpayOrderId or amount still goes on to
                    // startPayment.
                    if (orderId != null) {
                        razorpayAuth(context)
                        AppSession.putString("order_id", orderId)
                    } else {
                        _errorMessage.value = "Something went wrong!"
                        _orderIdError.value = true
                        _paymentLoader.value = false
                    }
                } else {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    _orderIdError.value = true
                    _paymentLoader.value = false
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _orderIdError.value = true
                _paymentLoader.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Uses none of the stored order fields, because the caller supplies the whole request. A
     * successful meta shows the success screen and any other response shows the waiting screen. An
     * exception only posts an error and shows neither.
     */
    fun paymentStatusCheck(paymentStatusRequest: PaymentStatusRequest) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.paymentStatusCheck(TokenUtils.getToken(),paymentStatusRequest)
                _isLoading.value = false
                _paymentStatusCheckResponse.value = response.body()

                if (_paymentStatusCheckResponse.value?.meta?.success == true) {
                    _paymentLoader.value = false
                    _showSuccessScreen.value = true
                } else {
                    _paymentLoader.value = false
                    _showWaitingScreen.value = true
                }
            } catch (e: Exception) {
                _paymentLoader.value = false
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }

        }
    }

    /**
     * Builds the checkout options from the fields saved by createOrder and the email and phone
     * stored in AppSession. The cast to Activity sits inside the try, so a context that is not an
     * Activity is only logged and no checkout opens.
     */
    private fun startPayment(decryptedKey: String, context: Context) {
        Checkout.preload(context)
        val co = Checkout()


        co.setKeyID(decryptedKey)

        //Initial Checkout Options
        try {
            val options = JSONObject()
            options.put("name", "Dr. UPSC")
            options.put("description", "${orderId.toString()}")
            options.put("currency", "INR")
            // toString() turns a missing razorpayOrderId into the text "null" rather than omitting
            // the key.
            options.put("order_id", razorpayOrderId.toString())
            options.put("amount", amount)

            val retryObj = JSONObject()
            retryObj.put("enabled", true)
            // Asks checkout to allow retries after a failed payment, capped at 4.
            retryObj.put("max_count", 4)
            options.put("retry", retryObj)

            val preFill = JSONObject()
            val userEmail = AppSession.getString("user_email")
            val userPhoneNumber = AppSession.getString("phoneNumber")

            // If either stored value is null, toString() sends the text "null" instead of leaving
            // the field empty.
            preFill.put("email", userEmail.toString())                  // optional
            preFill.put("contact", userPhoneNumber.toString())       // optional
            options.put("prefill", preFill)

            showLog(options.toString())

            co.open(context as Activity?, options)
        } catch (e: Exception) {
            showLog(e.toString())
            e.printStackTrace()
        }
    }
}
