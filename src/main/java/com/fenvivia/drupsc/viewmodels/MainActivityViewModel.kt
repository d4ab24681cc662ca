/*
 * Picks the app's start route from a token check and decides whether an update is required, each
 * in a viewModelScope coroutine that calls MainRepository. Both share the loading flag and error
 * message. The token check reports its route through startDestination and a callback, while the
 * update check exposes the raw response and a requiredUpdate flag.
 */
package com.fenvivia.drupsc.viewmodels

import android.app.Activity
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.StatusResponse
import com.fenvivia.drupsc.data.model.ValidTokenResponse
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.utils.AppSession

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainActivityViewModel : BaseViewModel() {
    private val mainRepository= MainRepository()

    private val _isLoading = MutableLiveData(false)
    private val _errorMessage = MutableLiveData("")
    private val _validTokenResponse = MutableLiveData<ValidTokenResponse>()
    private val _startDestination = MutableLiveData<String>()
    private val _checkUpdateResponse= MutableLiveData<StatusResponse>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val validTokenResponse: LiveData<ValidTokenResponse> get() = _validTokenResponse

    val startDestination: LiveData<String> get() = _startDestination

    val checkUpdateResponse: LiveData<StatusResponse> get() = _checkUpdateResponse

    /**
     * A failed request still gives a route, because the catch falls back to Auth.
     */
    fun checkTokenValidityAndNavigate( activity: Activity,onNavigationReady: (String) -> Unit,) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = mainRepository.validateToken(getToken())
                _isLoading.value = false
                _validTokenResponse.value = response.body()
                showLog(response.body().toString())
                // Main needs meta.success and data.success both exactly true plus a true
                // SIGN_UP_STATUS session flag; a null body or any false or missing flag gives
                // Auth.
                val route = if (response.body()?.meta?.success == true && response.body()?.data?.success == true) {
                    if (AppSession.getBoolean("SIGN_UP_STATUS")) {
                        NavigationItem.Main.route
                    } else {
                        NavigationItem.Auth.route
                    }
                } else {
                    NavigationItem.Auth.route
                }
                // postValue hands the route to observers later on the main thread, while
                // onNavigationReady gets it right away.
                _startDestination.postValue(route)
                onNavigationReady(route)
            } catch (e: Exception){
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"

                val route = NavigationItem.Auth.route
                _startDestination.postValue(route)
                onNavigationReady(route)
            }
        }
    }

    /**
     * Starts false and changes only when checkUpdate gets a response; an exception keeps the
     * previous value.
     */
    private val _requiredUpdate = MutableStateFlow(false)
    val requiredUpdate: StateFlow<Boolean> = _requiredUpdate.asStateFlow()
    fun checkUpdate(){
        viewModelScope.launch {
            _isLoading.value=true
            try {
                val response=mainRepository.checkUpdate()
                _isLoading.value=false
                _checkUpdateResponse.value=response.body()
                Log.d("checkUpdate",response.body().toString())
                // Anything but exactly "OK" requires an update: a null body or data yields null,
                // which differs from "OK", so the flag becomes true.
                if (response.body()?.data?.success!="OK"){
                    _requiredUpdate.value=true
                }else{
                    _requiredUpdate.value = false
                }
            }catch (e:Exception){
                _isLoading.value=false
                _errorMessage.value="Something went wrong"
                Log.d("checkUpdate",e.toString())
            }
        }
    }
}
