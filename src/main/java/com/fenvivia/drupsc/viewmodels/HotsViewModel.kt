package com.fenvivia.drupsc.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.GetHostSectionResponse
import com.fenvivia.drupsc.screens.state.HotsScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HotsViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()
    private val _isLoading = MutableLiveData(false)
    private val _errorMessage = MutableLiveData("")
    private val _getHostSectionResponse = MutableLiveData<GetHostSectionResponse>()
    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val getHotsSectionResponse: LiveData<GetHostSectionResponse> get() = _getHostSectionResponse
    private val _getHotsUiState = MutableStateFlow(HotsScreenState())
    var getHotsUiState = _getHotsUiState.asStateFlow()
    /**
     * StateFlow drops a value equal to the current one, so while a fetch runs, setting true again
     * does not emit and no second fetch starts; the fetch resets it when done.
     */
    private val _triggerHotsFetch = MutableStateFlow(false)

    /**
     * Only requests a fetch while the list is empty, so a failed load can be retried.
     */
    fun fetchHotsListIfNeeded(){
        if (_getHotsUiState.value.list.isEmpty()){
            _triggerHotsFetch.value = true
        }
    }

    private fun getHotsSection() {
        viewModelScope.launch {
            // Loading shown while the request runs
            _isLoading.value = true
            try {
                val response = mainRepository.getHostSection()
                // Loading set to false here as response is successfully got
                _isLoading.value = false
                // Raw response published
                _getHostSectionResponse.value = response.body()


                _getHotsUiState.update {
                    it.copy(
                        list = response.body()?.data ?: it.list
                    )
                }

                Log.d("HOTS VIEW MODEL", _getHotsUiState.value.toString())

                // If any case meta false then this handles the case
                if (!response.body()?.meta?.success!!) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                // Loading set to false here as response is unsuccessfully got.
                _isLoading.value = false
                // If any case error (Unsuccessful response) comes then it is handled here. Errors like No internet.. etc.
                _errorMessage.value = "Something went wrong"
            } finally {
                _triggerHotsFetch.value = false
            }
        }
    }

    /**
     * The collector lives as long as viewModelScope, so it keeps watching the flag until the
     * ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            _triggerHotsFetch.collect { shouldFetch ->
                if (shouldFetch) {
                    getHotsSection()
                }
            }
        }
    }
}
