/*
 * Loads, saves and completes daily tasks for a course through MainRepository, passing the token
 * from getToken() with each call. Every public operation launches its own coroutine in
 * viewModelScope. Each call raises isLoading while it runs, and sets a fixed errorMessage if an
 * exception is thrown. Fetched tasks are published through dailyTaskList. saveTask refreshes that
 * list after a save, but taskCompletion does not.
 */
package com.fenvivia.drupsc.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.DailyTaskRequest
import com.fenvivia.drupsc.data.model.SaveTaskRequest
import com.fenvivia.drupsc.data.model.TaskCompletionRequest
import com.fenvivia.drupsc.data.model.TaskResponse
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DailyActivityViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String> = _errorMessage

    /**
     * Starts as a one-element list holding a default DataItem rather than an empty list.
     * clearState replaces it with a truly empty list.
     */
    private val _dailyTaskList = MutableStateFlow<List<TaskResponse.DataItem>>(listOf(TaskResponse.DataItem()))
    val dailyTaskList: StateFlow<List<TaskResponse.DataItem>> = _dailyTaskList.asStateFlow()


    fun getDailyActivity(courseId: String) {
        viewModelScope.launch {
            _isLoading.value = true

            try {
                // Always asks for today's tasks: the current time is formatted as yyyy-MM-dd with
                // US digits in the device's default time zone.
                val response = mainRepository.getDailyTasks(getToken(), DailyTaskRequest(
                    courseId = courseId,
                    date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis())
                ))

            // A missing body or null data becomes an empty list, so collectors never receive null.
            val dlyData = (response.body()?.data)?: listOf()

                _dailyTaskList.value = dlyData
                _isLoading.value = false

                showLog(response.body().toString())
            } catch (e: Exception) {

                // On failure the previous task list is kept and only the loading flag and message
                // change.
                _isLoading.value = false

                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun saveTask(saveTaskRequest: SaveTaskRequest){
        viewModelScope.launch {
            _isLoading.value = true

            try {
                val response = mainRepository.saveDailyTask(getToken(), saveTaskRequest)

                _isLoading.value = false

                showLog(response.body()?.data?.success.toString())
                // Starts a separate coroutine, so isLoading goes false on the line above and then
                // true again until the reload finishes.
                getDailyActivity(saveTaskRequest.courseId)
            } catch (e: Exception) {

                _isLoading.value = false

                _errorMessage.value = "Something went wrong"

                showLog(e.message.toString())
            }
        }
    }

    fun taskCompletion(taskId: Int){
        viewModelScope.launch {
            _isLoading.value = true

            try {
                Log.d("TASK COMPLETED", taskId.toString())

                // Status 1 is sent for completion. The local task list is not updated here.
                val response = mainRepository.taskCompletion(getToken(), TaskCompletionRequest(
                    status = 1,
                    taskId = taskId
                ))

                _isLoading.value = false

                showLog("TASK COMPLETED ${response.body()?.data?.success}")
            } catch (e: Exception) {

                _isLoading.value = false

                _errorMessage.value = "Something went wrong"

                showLog(e.message.toString())
            }
        }
    }

    fun clearState(){
        // Sets an empty list, unlike the placeholder item the flow starts with.
        _dailyTaskList.value = listOf()
    }
}
