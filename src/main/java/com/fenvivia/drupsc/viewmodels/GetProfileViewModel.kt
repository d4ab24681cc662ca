/*
 * Loads the signed-in user's profile once, when the view model is created, and publishes it two
 * ways: the raw response and the loading and error flags as LiveData, and the name, email and
 * phone as a StateFlow of GetProfileDetailsState.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.GetProfileResponse
import com.fenvivia.drupsc.screens.state.GetProfileDetailsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GetProfileViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()
    private val _isLoading = MutableLiveData(false)
    private val _errorMessage = MutableLiveData("")
    private val _getProfileDetailsResponse = MutableLiveData<GetProfileResponse>()
    /**
     * Screens read name, email and phone from this state; each field is wrapped in its own Compose
     * mutableStateOf.
     */
    private val _profileDetailsState = MutableStateFlow(GetProfileDetailsState())
    val profileDetailsState: StateFlow<GetProfileDetailsState> = _profileDetailsState.asStateFlow()


    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val getProfileDetailsResponse: LiveData<GetProfileResponse> get() = _getProfileDetailsResponse


    /**
     * The load runs only here, and nothing else in the class calls it, so reloading needs a new
     * instance.
     */
    init {
        getProfileDetails()
    }


    private fun getProfileDetails() {


        viewModelScope.launch {

            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            _isLoading.value = true

            try {


                val response = mainRepository.profileDetails(
                    authToken = getToken()
                )


                // hide loading
                _isLoading.value = false


                // update response
                _getProfileDetailsResponse.value = response.body()


                // Each !! throws if the body, data or that field is null; the catch then shows the
                // generic message, though the raw response above was already published.
                _profileDetailsState.update { current ->

                    current.copy(
                        name = mutableStateOf(response.body()?.data?.name!!),
                        email = mutableStateOf(response.body()?.data?.email!!),
                        phoneNumber = mutableStateOf(response.body()?.data?.number!!)
                    )

                }


                // meta failure
                if (!response.body()?.meta?.success!!) {

                    // Reached only when meta.success is false; a null meta throws first and falls
                    // through to the catch.
                    _errorMessage.value =
                        response.body()?.meta?.displayMessage

                }

            }

            catch (e: Exception) {

                // stop loading
                _isLoading.value = false

                // Any failure, from the network or from a null field above, ends here, and earlier
                // state values stay unchanged.
                _errorMessage.value = "Something went wrong"

            }

        }
    }
}
