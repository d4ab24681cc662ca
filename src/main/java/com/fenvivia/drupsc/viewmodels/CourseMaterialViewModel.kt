/*
 * Loads course material for one module inside viewModelScope and publishes the response, with
 * loading and error state, as LiveData for the screen to observe. Each call starts its own
 * coroutine, so when calls overlap, the last one to finish sets the LiveData.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.CourseMaterialResponse
import kotlinx.coroutines.launch

class CourseMaterialViewModel : BaseViewModel() {
    private val mainRepository = MainRepository()

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val _getCourseMaterial = MutableLiveData<CourseMaterialResponse?>()
    val getCourseMaterial: LiveData<CourseMaterialResponse?>
        get() = _getCourseMaterial

    fun getCourseMaterial(moduleId: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so plain value writes are allowed here.
            _isLoading.value = true
            try {
                val response = mainRepository.getCourseMaterial("YOUR_COURSE_MATERIAL_API_KEY", moduleId)
                _isLoading.value = false
                // This is published before the success check, so a failed response still replaces
                // the previous material.
                _getCourseMaterial.value = response.body()
                // A missing body or meta throws here and is reported as a generic error below
                if (!response.body()?.meta?.success!!) {
                    // On success errorMessage keeps whatever an earlier call left in it.
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }

            } catch (e: Exception) {
                // Loading is cleared here as well, because the earlier reset is skipped when the
                // repository call throws.
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }
}
