/*
 * Drives a timed multiple-choice quiz screen and the later review of submitted answers. The quiz
 * itself is read through SharedRepository's quiz flow on every access, while the view model keeps
 * its own per-question answer slots, a QuizScreenState for the question on screen, a one-hour
 * countdown and dialog flags. Screens send QuizScreenEvents to onEvent, which moves between
 * questions, records the chosen option, scores with checkAnswers and toggles dialogs; the
 * countdown coroutine feeds the same path when it reaches zero. Separate network calls through
 * MainRepository load submitted answers, topic analysis and an enhanced result for
 * SharedRepository's attempt id, reporting progress through isLoading and errorMessage.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse.Option
import com.fenvivia.drupsc.data.model.GetEnhancedResultResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswerResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswersRequest
import com.fenvivia.drupsc.data.model.GetTopicAnalysisResponse
import com.fenvivia.drupsc.data.model.TestSeriesResultRequest
import com.fenvivia.drupsc.screens.state.DailyCurrentAffairQuiz
import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.ui.theme.green10
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.white
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Every question lookup indexes mcqQuestions directly, so an index outside 0 until totalQuestion
 * throws, and construction itself needs at least one question because the initial screen state
 * reads question 0.
 */
class QuizViewModel : BaseViewModel() {

    /**
     * Wraps the shared quiz flow itself rather than its value, so .value.value always reads
     * whatever quiz SharedRepository currently holds; the answer slots and screen lists sized from
     * it are fixed at construction and in clearState.
     */
    private val _dailyCurrentAffairQuiz = MutableStateFlow(SharedRepository.dailyCurrentAffairQuiz)
    val dailyCurrentAffairQuiz: StateFlow<StateFlow<DailyCurrentAffairQuiz>> = _dailyCurrentAffairQuiz.asStateFlow()

    // StateFlow for list of answers
    private val _answerList = MutableStateFlow<List<GetSubmittedAnswerResponse.AnswerData>>(
        SharedRepository.answerList.value
    )
    /**
     * Starts as a one-time copy of the shared answer list's current value; later changes to that
     * shared flow are not followed, and only getAllSubmittedAnswers replaces it. Its indices are
     * read alongside mcqQuestions indices.
     */
    val answerList: StateFlow<List<GetSubmittedAnswerResponse.AnswerData>> = _answerList.asStateFlow()

    /**
     * One slot per question, aligned with mcqQuestions indices; null means no answer.
     * updateAnswerOfUser writes into this list in place, which works because List(n) builds a
     * mutable list, and such a write does not emit a new value.
     */
    private val _userAnswers = MutableStateFlow(List(totalQuestion) { null as Option? })
    val userAnswers = _userAnswers.asStateFlow()

    /**
     * Seconds left; startTimer counts it down by one per second and clearState restores 3600.
     */
    private val _timer = MutableStateFlow(3600) // 1 hour in seconds
    val timer = _timer.asStateFlow()




    private val mainRepository: MainRepository = MainRepository()

    /**
     * Holds the question on screen (index, text, four options, the user's choice, explanation,
     * correct answer) plus isAttemptedList for questions navigated to and isAnsweredList for
     * questions with a choice. Built here for question 0.
     */
    private val _dailyCAQuizScreenState = MutableStateFlow(
        QuizScreenState(
            questionNo = 0,
            question = _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].question ?: "",
            optionList = listOf(
                _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionA ?: DailyCurrentAffairsResponse.Option(),
                _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionB ?: DailyCurrentAffairsResponse.Option(),
                _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionC ?: DailyCurrentAffairsResponse.Option(),
                _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionD ?: DailyCurrentAffairsResponse.Option()
            ),
            answerOfUser = null,
            isAttemptedList = List(totalQuestion) { false },
            isAnsweredList = List(totalQuestion) { false },
            explanation = _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].explanation ?: "",
            correctAnswer = _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].correctAnswer ?: DailyCurrentAffairsResponse.Option(),
        )
    )
    val dailyCAQuizScreenState: StateFlow<QuizScreenState> = _dailyCAQuizScreenState.asStateFlow()

    /**
     * Score from checkAnswers, rounded to two decimals; stays 0.0 until a submit or the timeout
     * alert.
     */
    private val _userResult = MutableStateFlow(0.0)
    val userResult: StateFlow<Double> = _userResult.asStateFlow()

    private val _showSubmitDialog = MutableStateFlow(false)
    val showSubmitDialog: StateFlow<Boolean> = _showSubmitDialog.asStateFlow()

    private val _showExitDialog = MutableStateFlow(false)
    val showExitDialog: StateFlow<Boolean> = _showExitDialog.asStateFlow()

    private val _showAlertDialog = MutableStateFlow(false)
    val showAlertDialog: StateFlow<Boolean> = _showAlertDialog.asStateFlow()

    /**
     * Starts true, so an observer sees loading before any request is made.
     */
    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage = MutableLiveData<String>("")
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * The running countdown coroutine; startTimer cancels the previous one before replacing it,
     * and stopTimer clears it.
     */
    private var updateTimerJob: Job? = null

    private val _type = MutableStateFlow("")
    val type: StateFlow<String> = _type.asStateFlow()

    private val _topicAnalysis = MutableLiveData<GetTopicAnalysisResponse>()
    val topicAnalysis: LiveData<GetTopicAnalysisResponse> = _topicAnalysis

    /**
     * Null until getEnhancedResult_2 receives a successful response with a non-null body.
     */
    private val _enhancedResult = MutableStateFlow<GetEnhancedResultResponse?>(null)
    val enhancedResult: StateFlow<GetEnhancedResultResponse?> = _enhancedResult

    private val _isTimerActive = MutableStateFlow(false)
    var isTimerActive : StateFlow<Boolean> = _isTimerActive.asStateFlow()

    /**
     * Compose state rather than a flow; getAllSubmittedAnswers hides it at the start of each
     * request and shows it when the request fails or returns no answers.
     */
    private val _isRetryVisible = mutableStateOf(false)
    val isRetryVisible: State<Boolean> = _isRetryVisible

    /**
     * Read live from the shared quiz, so it follows changes there even though the answer slots
     * keep the size they were built with.
     */
    val totalQuestion: Int
        get() = _dailyCurrentAffairQuiz.value.value.mcqQuestions.size


    fun getQuestionByIndex(index: Int): String {
        return _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].question ?: ""
    }

    fun getExplanationByIndex(index: Int): String {
        return _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].explanation ?: ""
    }

    /**
     * Returns the option field of the correct answer, or an empty string when the question has
     * none.
     */
    fun getCorrectAnswerByIndex(index: Int): String {
        return _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].correctAnswer?.option
            ?: ""
    }

    /**
     * Missing options become default Option() values, so the list always has four entries in A to
     * D order.
     */
    fun getOptions(index: Int): List<Option> {
        return listOf(
            _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionA ?: DailyCurrentAffairsResponse.Option(),
            _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionB ?: DailyCurrentAffairsResponse.Option(),
            _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionC ?: DailyCurrentAffairsResponse.Option(),
            _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionD ?: DailyCurrentAffairsResponse.Option()
        )
    }

    /**
     * Empty string for an unanswered question; the index must be below the size of the answer
     * slots.
     */
    fun getUserAnswerByIndex(index: Int): String {
        return _userAnswers.value[index]?.option ?: ""
    }


    fun setType(type: String) {
        _type.update { type }
    }

    /**
     * Compares the score with the maximum of two points per question. Example: 10 questions allow
     * 20 points, so a score of 16 gives 80 percent and returns true, while 15.33 gives about 76.7
     * percent and returns false.
     */
    fun launchConfettiAnimation(): Boolean {
        val percentage = _userResult.value.toFloat() / (totalQuestion * 2) * 100
        return percentage >= 80f
    }

    // Function to update the option of questionNo
    private fun updateAnswerOfUser(option: Option?) {
        // Store the selected option for the current question
        (_userAnswers.value as MutableList)[_dailyCAQuizScreenState.value.questionNo] = option

        // Update the isAnswered list
        val updatedIsAnsweredList = _dailyCAQuizScreenState.value.isAnsweredList.toMutableList().apply {
            // The attempted and skipped counts depend on this flag.
            this[_dailyCAQuizScreenState.value.questionNo] = option != null
        }

        // Update the answerOfUser to the new option
        _dailyCAQuizScreenState.update { currentState ->
            currentState.copy(answerOfUser = option, isAnsweredList = updatedIsAnsweredList)
        }
    }

    /**
     * Fetches the enhanced result for the shared attempt id. The finally block returns isLoading
     * to false on success, empty body, HTTP error or exception; only a non-null body reaches
     * enhancedResult, and the other three set errorMessage instead.
     */
    fun getEnhancedResult_2(){
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getEnhancedResult(getToken(), TestSeriesResultRequest(SharedRepository.attemptId.value))
                if (response.isSuccessful) {
                    response.body()?.let {
                        _enhancedResult.value = it
                    } ?: run {
                        _errorMessage.value = "Empty response from server"
                    }
                } else {
                    _errorMessage.value = response.message()
                }
            } catch (e: Exception) {
                _errorMessage.value = "Something went wrong"
            } finally {
                _isLoading.value = false
            }
        }
    }

    // Get topic-wise analysis of the test
    fun getTestTopicAnalysis() {
        // Unlike getEnhancedResult_2, a successful response is passed on even when its body is
        // null, and isLoading is reset on each path by hand rather than in a finally block.
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getTestTopicAnalysis(getToken(), TestSeriesResultRequest(SharedRepository.attemptId.value))
                if (response.isSuccessful) {
                    // postValue delivers later on the main thread, so isLoading can turn false
                    // just before topicAnalysis observers receive the body.
                    _topicAnalysis.postValue(response.body())
                } else {
                    _errorMessage.postValue(response.message())
                }
                _isLoading.value = false
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }


    /**
     * Scores every question: a correct choice adds 2, a wrong one subtracts two thirds, and an
     * unanswered slot adds nothing. Correctness uses equality of whole Option objects, unlike
     * checkAnswerByQuestionIndex, which compares ids only.
     */
    private fun checkAnswers() {
        var result = 0.0
        for (i in 0 until totalQuestion) {
            if (_userAnswers.value[i] != null) {
                if (_userAnswers.value[i] == _dailyCurrentAffairQuiz.value.value.mcqQuestions[i].correctAnswer) {
                    result += 2
                } else {
                    result -= 0.6666666666666666
                }
            }
        }
        _userResult.update { String.format(Locale.US, "%.2f", result).toDouble() }
    }


    /**
     * Compares only option ids; an unanswered slot gives a null id on the user side, which differs
     * from any non-null correct id.
     */
    private fun checkAnswerByQuestionIndex(questionIndex: Int): Boolean {
        return if (_userAnswers.value[questionIndex]?.id == _dailyCurrentAffairQuiz.value.value.mcqQuestions[questionIndex].correctAnswer?.id) {
            true
        } else {
            false
        }
    }

    /**
     * Steps back one question and reloads every displayed field from the quiz, restoring any
     * stored choice from the answer slots; does nothing on question 0.
     */
    private fun onPreviousClick() {
        if (_dailyCAQuizScreenState.value.questionNo > 0) {
            _dailyCAQuizScreenState.update { currentState ->
                val newQuestionIndex = currentState.questionNo - 1
                currentState.copy(
                    questionNo = newQuestionIndex,
                    isAttemptedList = currentState.isAttemptedList.toMutableList().apply {
                        // Marking on arrival means a question counts as visited only once
                        // navigated to; question 0 starts unmarked, so leaving it unanswered on
                        // first view is not counted as skipped.
                        this[newQuestionIndex] = true
                    },
                    question = _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].question
                        ?: "",
                    optionList = listOf(
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].optionA ?: DailyCurrentAffairsResponse.Option(),
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].optionB ?: DailyCurrentAffairsResponse.Option(),
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].optionC ?: DailyCurrentAffairsResponse.Option(),
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].optionD ?: DailyCurrentAffairsResponse.Option()
                    ),
                    answerOfUser = _userAnswers.value[newQuestionIndex],
                    explanation = _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].explanation
                        ?: "",
                    correctAnswer = _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo - 1].correctAnswer
                        ?: DailyCurrentAffairsResponse.Option()
                )
            }
        }
    }


    /**
     * Mirror of onPreviousClick: moves forward one question unless already on the last, marks the
     * new index visited and restores any choice already stored for it.
     */
    private fun onForwardClick() {
        if (_dailyCAQuizScreenState.value.questionNo < totalQuestion - 1) {
            _dailyCAQuizScreenState.update { currentState ->
                val newQuestionIndex = currentState.questionNo + 1
                currentState.copy(
                    questionNo = newQuestionIndex,
                    isAttemptedList = currentState.isAttemptedList.toMutableList().apply {
                        this[newQuestionIndex] = true
                    },
                    question = _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].question
                        ?: "",
                    optionList = listOf(
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].optionA ?: DailyCurrentAffairsResponse.Option(),
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].optionB ?: DailyCurrentAffairsResponse.Option(),
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].optionC ?: DailyCurrentAffairsResponse.Option(),
                        _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].optionD ?: DailyCurrentAffairsResponse.Option()
                    ),
                    answerOfUser = _userAnswers.value[newQuestionIndex],
                    explanation = _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].explanation
                        ?: "",
                    correctAnswer = _dailyCurrentAffairQuiz.value.value.mcqQuestions[_dailyCAQuizScreenState.value.questionNo + 1].correctAnswer
                        ?: DailyCurrentAffairsResponse.Option()
                )
            }
        }
    }


    /**
     * Jumps straight to index with no bounds check, so callers must pass a value in 0 until
     * totalQuestion. The visited list is copied before update, so it comes from the state at the
     * time of the call.
     */
    private fun onChangeStateByIndex(index: Int) {
        val isAttemptedList = _dailyCAQuizScreenState.value.isAttemptedList.toMutableList()
        isAttemptedList[index] = true
        _dailyCAQuizScreenState.update { currentState ->
            currentState.copy(
                questionNo = index,
                isAttemptedList = isAttemptedList,
                question = _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].question
                    ?: "",
                optionList = listOf(
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionA ?: DailyCurrentAffairsResponse.Option(),
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionB ?: DailyCurrentAffairsResponse.Option(),
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionC ?: DailyCurrentAffairsResponse.Option(),
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].optionD ?: DailyCurrentAffairsResponse.Option()
                ),
                answerOfUser = _userAnswers.value[index],
                explanation = _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].explanation
                    ?: "",
                correctAnswer = _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].correctAnswer
                    ?: DailyCurrentAffairsResponse.Option()
            )
        }
    }


    /**
     * Resets to a fresh quiz on question 0 with empty answer slots, zero score, a full hour and
     * both confirmation dialogs closed; the countdown job, isTimerActive and showAlertDialog are
     * left as they are.
     */
    private fun clearState() {
        _dailyCAQuizScreenState.update {
            QuizScreenState(
                questionNo = 0,
                question = _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].question ?: "",
                optionList = listOf(
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionA ?: DailyCurrentAffairsResponse.Option(),
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionB ?: DailyCurrentAffairsResponse.Option(),
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionC ?: DailyCurrentAffairsResponse.Option(),
                    _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].optionD ?: DailyCurrentAffairsResponse.Option()
                ),
                answerOfUser = null,
                isAttemptedList = List(totalQuestion) { false },
                isAnsweredList = List(totalQuestion) { false },
                explanation = _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].explanation ?: "",
                correctAnswer = _dailyCurrentAffairQuiz.value.value.mcqQuestions[0].correctAnswer ?: DailyCurrentAffairsResponse.Option()
            )
        }
        // A new list is assigned here, unlike the in-place write in updateAnswerOfUser, so
        // observers of userAnswers do receive this change.
        _userAnswers.update { MutableList(totalQuestion) { null as Option? } }
        _userResult.update { 0.0 }
        _timer.update { 3600 }
        _showExitDialog.update { false }
        _showSubmitDialog.update { false }
    }

    /**
     * Only clears the flag without cancelling the job, so the loop in startTimer finishes its
     * current delay and decrement, then exits; since the flag is false, no timeout alert follows.
     */
    fun disableTimer() {
        _isTimerActive.update { false }
        showLog(_isTimerActive.toString())
    }

    /**
     * Resumes from the current timer value rather than resetting it. Cancelling the previous job
     * first keeps only one loop running; two loops would each subtract a second per tick.
     */
    fun startTimer() {
        _isTimerActive.value = true // Enable timer
        updateTimerJob?.cancel()
        updateTimerJob = viewModelScope.launch {
            // The condition is checked before each delay, so with 3 seconds left the loop runs
            // three ticks, ends at 0 and fires the alert if still active.
            while (_timer.value > 0 && isTimerActive.value) {
                delay(1000)
                _timer.update { it - 1 }
            }
            if (_timer.value <= 0 && isTimerActive.value) {
                // This goes through onEvent, whose stopTimer cancels this very job; cancellation
                // is cooperative and nothing after it suspends, so scoring and showing the alert
                // still complete.
                onEvent(QuizScreenEvents.showAlertDialog)
            }
        }
    }

    /**
     * Same effect as the disableAlertDialog event.
     */
    fun updateShowAlertDialog() {
        _showAlertDialog.update { false }
    }

    /**
     * Cancels at once, unlike disableTimer, and drops the job reference so a later startTimer has
     * nothing to cancel.
     */
    fun stopTimer() {
        _isTimerActive.value = false // Disable timer
        updateTimerJob?.cancel()
        updateTimerJob = null
    }

    /**
     * Single entry point for screen actions. Submitting only scores and leaves the countdown
     * running, whereas the timeout alert stops the timer, scores and shows the alert in that
     * order.
     */
    fun onEvent(event: QuizScreenEvents) {
        when (event) {

            is QuizScreenEvents.onPreviousClick -> {
                onPreviousClick()
            }

            is QuizScreenEvents.onForwardClick -> {
                onForwardClick()
            }

            is QuizScreenEvents.onQuestionClick -> {
                onChangeStateByIndex(event.index)
            }

            is QuizScreenEvents.EnableSubmitDialog -> {
                _showSubmitDialog.update { true }
            }

            is QuizScreenEvents.EnableExitDialog -> {
                _showExitDialog.update { true }
            }

            is QuizScreenEvents.DisableSubmitDialog -> {
                _showSubmitDialog.update { false }
            }

            is QuizScreenEvents.DisableExitDialog -> {
                _showExitDialog.update { false }
            }

            is QuizScreenEvents.onConfirmOption -> {
                // Passing null clears the choice and marks the question unanswered.
                updateAnswerOfUser(event.option)
            }

            is QuizScreenEvents.onSubmitClick -> {
                checkAnswers()
            }

            is QuizScreenEvents.onClearQuiz -> {
                clearState()
            }

            is QuizScreenEvents.showAlertDialog -> {
                stopTimer()
                checkAnswers()
                _showAlertDialog.update { true }
            }

            is QuizScreenEvents.disableAlertDialog -> {
                _showAlertDialog.update { false }
            }

        }
    }


    // Function to get the number of attempted questions
    fun getAttemptedQuestionsCount(): Int {
        // Counts questions with a stored choice, whether or not they were marked visited.
        return _dailyCAQuizScreenState.value.isAnsweredList.count { it }
    }

    // Function to get the number of unattempted questions
    fun getUnattemptedQuestionsCount(): Int {
        // Includes both skipped questions and ones never opened; with 10 questions and 4 answered
        // it returns 6.
        return totalQuestion - getAttemptedQuestionsCount()
    }

    // Function to get the number of skipped questions
    fun getSkippedQuestionsCount(): Int {
        // Counts questions navigated to but left without a choice; visiting indices 1 to 5 and
        // answering 2 and 4 gives 3.
        return _dailyCAQuizScreenState.value.isAttemptedList.withIndex().count { (index, isAttempted) ->
            isAttempted && !_dailyCAQuizScreenState.value.isAnsweredList[index]
        }
    }

    /**
     * Builds an Option from the server's selected option id with an empty second field, so only
     * its id is meaningful; the index must be within the loaded answer list.
     */
    fun getAttemptedOptionByIndex(index: Int): Option {
        return Option(_answerList.value[index].selectedOptionId, "")
    }

    /**
     * Sends the shared attempt id unless it is empty, in which case localAttemptId is used.
     */
    fun getAllSubmittedAnswers(localAttemptId : String = "") {
        _isLoading.value = true
        _isRetryVisible.value  = false
        viewModelScope.launch {
            try {
                val response = mainRepository.getSubmittedAnswers(getToken(), GetSubmittedAnswersRequest((if(SharedRepository.attemptId.value.isEmpty()) localAttemptId else SharedRepository.attemptId.value)))

                // Success is judged by the body's meta flag, not the HTTP status; missing data
                // becomes an empty list, and an empty result shows retry just like a failure. Of
                // the failure paths, only an exception sets errorMessage.
                if (response.body()?.meta?.success == true) {
                    _answerList.update { response.body()?.data ?: emptyList<GetSubmittedAnswerResponse.AnswerData>() }
                    _isLoading.value = false
                    if(answerList.value.isEmpty()) _isRetryVisible.value = true
                } else {
                    _isLoading.value = false
                    _isRetryVisible.value = true
                }

            } catch (e: Exception) {
                _isLoading.value = false
                _isRetryVisible.value = true
                _errorMessage.value = "Something went wrong"
            }
        }    }

    /**
     * In testing mode every button is white. Otherwise the submitted answer is compared with the
     * correct answer by id: a match is green, an empty submitted id is white, and any other id is
     * red; the match is checked first.
     */
    fun getButtonBackgroundColor(index: Int, isTestingMode: Boolean = true): Color {
        return if (isTestingMode) {
            white
        } else {
            when {
                _dailyCurrentAffairQuiz.value.value.mcqQuestions[index].correctAnswer?.id == getAttemptedOptionByIndex(index).id -> green10
                getAttemptedOptionByIndex(index).id.isNullOrEmpty() -> white
                else -> red10
            }
        }
    }




    /**
     * Lets callers set the loading flag directly, outside the request methods.
     */
    fun updateLoadingState(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

}
