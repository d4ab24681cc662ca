/*
 * Holds the state for a doubt-asking screen: the question being typed, the fetched conversation
 * split into pending and solved items, and flags that decide which screen sections show.
 * submitQuestion sends the question through the repository, clears the text, then calls
 * getCompleteConversation. That call refetches the conversation, stores the total count in
 * AppSession and picks a section through onEvent. Loading and error values are exposed as LiveData
 * and the rest as StateFlow, each behind a read-only view.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.CreateDoubtRequest
import com.fenvivia.drupsc.data.model.GetCompleteConversationResponse
import com.fenvivia.drupsc.screens.state.DoubtSessionScreenState
import com.fenvivia.drupsc.utils.API
import com.fenvivia.drupsc.utils.AppSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DoubtSessionViewModel : BaseViewModel() {

    private val mainRepository = MainRepository()

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String> = _errorMessage

    /**
     * All four flags start true, so before the first fetch finishes the showcase, question card,
     * pending and previous sections are all shown together.
     */
    private val _doubtScreenState = MutableStateFlow(
        DoubtSessionScreenState(
            showShowcaseScreen = true,
            showQuestionCard = true,
            showPendingQuestionSection = true,
            showPreviousSection = true
        )
    )
    val doubtScreenState: StateFlow<DoubtSessionScreenState> = _doubtScreenState.asStateFlow()


    /**
     * Each list starts with one default Data item rather than being empty, so a collector sees one
     * item until getCompleteConversation replaces the list.
     */
    private val _pendingDoubts = MutableStateFlow(listOf(GetCompleteConversationResponse.Data()))
    val pendingDoubts: StateFlow<List<GetCompleteConversationResponse.Data>> = _pendingDoubts.asStateFlow()

    private val _doubtResponse = MutableStateFlow(listOf(GetCompleteConversationResponse.Data()))
    val doubtResponse: StateFlow<List<GetCompleteConversationResponse.Data>> = _doubtResponse.asStateFlow()

    private val _solvedDoubts = MutableStateFlow(listOf(GetCompleteConversationResponse.Data()))
    val solvedDoubts: StateFlow<List<GetCompleteConversationResponse.Data>> = _solvedDoubts.asStateFlow()

    private val _doubtQuestion = MutableStateFlow("")
    val doubtQuestion: StateFlow<String> = _doubtQuestion.asStateFlow()

    fun updateDoubtQuestion(value: String) {
        _doubtQuestion.update { value }
    }

    /**
     * The request uses whatever _doubtQuestion holds when createDoubt is called. The text is
     * cleared only after that call returns, so on failure the typed question stays in place.
     */
    fun submitQuestion(courseId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                mainRepository.createDoubt(
                    authToken = getToken(),
                    createDoubtRequest = CreateDoubtRequest(
                        courseId = courseId,
                        doubt = _doubtQuestion.value

                    )
                )
                _isLoading.value = false
                updateDoubtQuestion("")
                // This launches its own coroutine, so this one ends without waiting for the
                // refetch, and isLoading goes true again inside it.
                getCompleteConversation()
            } catch (e: Exception) {
                _isLoading.value = false
                // The user sees fixed text, and the exception message goes only to showLog.
                _errorMessage.value = "Something went wrong"
                showLog(e.message.toString())
            }
        }
    }

    fun getCompleteConversation() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = mainRepository.getCompleteConversation(
                    authToken = getToken()
                )

                _isLoading.value = false
                // A missing body becomes an empty list. Both filters then give empty lists, which
                // leads to the question card and showPreviousSection = false.
                _doubtResponse.value = response.body()?.data ?: listOf()
                // The count covers every fetched item, including any whose isAnswer is null, which
                // neither filter below keeps. For example, with 5 items (2 false, 2 true, 1 null),
                // the count is 5, pending is 2 and solved is 2.
                AppSession.putInt(API.TOTAL_DOUBT_COUNT, _doubtResponse.value.size)
                _pendingDoubts.value = _doubtResponse.value.filter { it.isAnswer == false }
                _solvedDoubts.value = _doubtResponse.value.filter { it.isAnswer == true }

                //Show question section correctly as per pending doubts
                if (pendingDoubts.value.isNotEmpty()) {
                    onEvent(DoubtScreenEvents.showPendingQuestionSection)
                } else {
                    onEvent(DoubtScreenEvents.showQuestionCard)
                }

                //If there are no solved questions, set showPreviousSection to false.
                if (_solvedDoubts.value.isEmpty()) {
                    // Nothing in this class sets showPreviousSection back to true, so once a fetch
                    // finds no solved items, the section stays hidden for the life of this
                    // ViewModel.
                    _doubtScreenState.update { it.copy(showPreviousSection = false) }
                }

            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
                showLog(e.message.toString())
            }
        }
    }

    fun onEvent(event: DoubtScreenEvents) {
        when (event) {
            is DoubtScreenEvents.SubmitQuestion -> {
                _doubtScreenState.update {
                    it.copy(
                        showShowcaseScreen = false,
                        showQuestionCard = false,
                        showPendingQuestionSection = true
                    )
                }
                // The flags are switched before submitQuestion launches, so the pending section
                // shows while the request is still running.
                submitQuestion(event.courseId)
            }
            DoubtScreenEvents.showPendingQuestionSection -> {
                _doubtScreenState.update {
                    it.copy(
                        showShowcaseScreen = false,
                        showQuestionCard = false,
                        showPendingQuestionSection = true
                    )
                }
            }
            DoubtScreenEvents.showQuestionCard -> {
                // This reverses the pending-section branch but leaves showPreviousSection as it
                // was.
                _doubtScreenState.update { it.copy(showShowcaseScreen = true, showQuestionCard = true, showPendingQuestionSection = false) }
            }
        }
    }


}
