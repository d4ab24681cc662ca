/*
 * Runs one mock test attempt: it checks whether the test series already has an attempt, starts
 * one, and loads questions either one page at a time or all at once for an OMR answer sheet. It
 * sends each chosen answer, counts down the test clock while syncing it with the server every ten
 * seconds, then submits the test and exposes the result summary. State lives in private
 * MutableStateFlow and MutableLiveData fields, each shown through a read-only view, and most calls
 * launch in viewModelScope and write their results back into those fields. The usual order is
 * updateTestSeriesID, then initializeViewModel or initializeOmrTestViewModel, because startAttempt
 * must store the attempt id, answers and question count before question and answer requests read
 * them. UI actions reach the class through onEvent, which routes navigation, answer confirmation,
 * dialogs and submission.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswerResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswersRequest
import com.fenvivia.drupsc.data.model.SubmitAnswerRequest
import com.fenvivia.drupsc.data.model.TestSeriesRequest
import com.fenvivia.drupsc.data.model.TestSeriesResultRequest
import com.fenvivia.drupsc.data.model.TestSeriesResultResponse
import com.fenvivia.drupsc.data.model.TestSeriesStartAttemptResponse
import com.fenvivia.drupsc.screens.state.DailyCurrentAffairQuiz
import com.fenvivia.drupsc.screens.state.MockTestOmrRowState
import com.fenvivia.drupsc.screens.state.MockTestQuestionScreenState
import com.fenvivia.drupsc.screens.state.OmrOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Each request reads _attemptId and _testSeriesId when its coroutine runs, not when it is
 * scheduled, so changing either mid-session redirects every later call of this instance.
 */
class TestifyMockTestViewModel : BaseViewModel() {

    /**
     * Empty until updateTestSeriesID sets it; it is sent as the test series id for attempt checks
     * and starts, and as the courseId when question pages are requested.
     */
    internal val _testSeriesId = MutableStateFlow("")
    /**
     * Holds the countdown coroutine started by startTimer so that stopTimer can cancel it.
     */
    private var updateTimerJob: Job? = null
    /**
     * Only the no-argument submitAnswer stores its job here, and each call replaces the last one,
     * so submitTest waits only for the most recent such request before sending the final submit.
     */
    private var submitAnswerJob: Job? = null
    // Loading and error state
    internal val mainRepository = MainRepository()
    /**
     * Each request sets this to true when it starts and false when it gets a response or an error,
     * so with several requests in flight, the first one to finish turns it off.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading
    /**
     * Starts empty, and this class only ever writes the fixed text "Something went wrong" into it,
     * whichever request failed.
     */
    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String> get() = _errorMessage

    // Attempt state
    private val _attemptId = MutableStateFlow("")
    /**
     * Set by startAttempt, or by checkTestAttempt in review mode, and sent with every answer,
     * timer, submit and result request.
     */
    val attemptId = _attemptId.asStateFlow()

    /**
     * Comes from startAttempt, or from getTestResult in review mode; it bounds forward navigation
     * and sets the page size that loadAllQuestions asks for.
     */
    private val _totalQuestions = MutableStateFlow(0)
    val totalQuestions = _totalQuestions.asStateFlow()

    /**
     * Holds the labels "1" to n built by getQuestions from the question count that startAttempt
     * stores.
     */
    private val _omrQuestions = MutableStateFlow<List<String>>(emptyList())
    val omrQuestions=_omrQuestions.asStateFlow()

    // Current question state
    private val _currentQuestionIndex = MutableStateFlow(0)
    /**
     * Zero-based page index of the question on screen; it changes only after that question's load
     * succeeds, so a failed load keeps the old index.
     */
    val currentQuestionIndex = _currentQuestionIndex.asStateFlow()
    /**
     * The one question on screen: its id, text, four options in A to D order, the user's chosen
     * option and the seconds counted on it. The no-argument submitAnswer reads all of these.
     */
    private val _mockTestQuestionScreenState = MutableStateFlow(MockTestQuestionScreenState())

    val mockTestQuestionScreenState = _mockTestQuestionScreenState.asStateFlow()

    /**
     * Starts with a single default row so the sheet is not empty before loading; loadAllQuestions
     * with isOmr = true replaces the whole list.
     */
    private val _omrTestScreenState = MutableStateFlow<List<MockTestOmrRowState>>(listOf( MockTestOmrRowState()))
    val omrTestScreenState = _omrTestScreenState.asStateFlow()

    private val _questionsList =
        MutableStateFlow<List<MockTestQuestionScreenState>>(emptyList())
    val questionsList = _questionsList.asStateFlow()

    /**
     * The answers list returned by startAttempt. loadQuestionByIndex reads it at the same index as
     * the page number, so entry i must belong to question i.
     */
    private val _answerMappedWithQuestionId = MutableStateFlow(listOf<TestSeriesStartAttemptResponse.Data.Answer>())
    val answerMappedWithQuestionId = _answerMappedWithQuestionId.asStateFlow()

    /**
     * Submitted answers filled by getAllSubmittedAnswers or loadAllDataAndNavigate;
     * checkQuestionIsAnswered and checkQuestionIsAttempted read it by position.
     */
    private val _answerList = MutableStateFlow(listOf<GetSubmittedAnswerResponse.AnswerData>())
    val answerList = _answerList.asStateFlow()
    private val _mockTestTitle = MutableStateFlow("")
    val mockTestTitle = _mockTestTitle.asStateFlow()
    // Result state
    private val _resultScreenState = MutableStateFlow(
        TestSeriesResultResponse.AttemptSummaryData(
            "", totalQuestions.value, 0, 0, 0,0.0
        )
    )
    /**
     * Starts as a summary with an empty attempt id and zero counts, since totalQuestions is still
     * 0 when it is built; submitTest and getTestResult replace it with the server's figures.
     */
    val resultScreenState = _resultScreenState.asStateFlow()

    // Timer state
    private val _timer = MutableStateFlow(3600)
    /**
     * Seconds left on the test clock. It starts at 3600 (one hour) until startAttempt overwrites
     * it with durationLeft, or with 0 when that is missing, in which case startTimer's loop never
     * ticks.
     */
    val timer= _timer.asStateFlow()

    /**
     * The exit and submit dialog flags change only through the Enable and Disable events in
     * onEvent.
     */
    private val _showExitDialog = MutableStateFlow(false)
    val showExitDialog = _showExitDialog.asStateFlow()
    private val _showSubmitDialog = MutableStateFlow(false)
    val showSubmitDialog = _showSubmitDialog.asStateFlow()
    /**
     * Set to true when time runs out (ShowTestEndsDialog); nothing in this class sets it back to
     * false.
     */
    private val _showAlertDialog = MutableStateFlow(false)
    val showAlertDialog = _showAlertDialog.asStateFlow()

    fun updateMockTestTitle(title: String) {
        _mockTestTitle.update { title }
    }

    /**
     * Status string from checkTestAttempt, or empty when the server gives none.
     */
    private val _attemptStatus = MutableStateFlow("")
    val attemptStatus = _attemptStatus.asStateFlow()

    /**
     * True when checkTestAttempt reports review mode; in that case the stored attempt's result is
     * fetched right away.
     */
    private val _reviewMode = MutableStateFlow(false)
    val reviewMode = _reviewMode.asStateFlow()

    /**
     * Chosen in the mode dialog: a timed or an untimed test.
     */
    private val _isTimerRequired = MutableStateFlow(true)
    val isTimerRequired = _isTimerRequired.asStateFlow()

    fun setTimerRequiredStatus(isRequired: Boolean) {
        _isTimerRequired.update { isRequired }
    }

    /**
     * The id must be stored before checkTestAttempt runs, because that request reads
     * _testSeriesId.value.
     */
    fun updateTestSeriesID(testSeriesId: String) {
        _testSeriesId.update { testSeriesId }
        checkTestAttempt()
    }

    /**
     * Asks the server about an existing attempt for the current series and records its status and
     * review flag; if review mode is on, it also keeps that attempt id and loads its result.
     */
    private fun checkTestAttempt() {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.checkTestAttempt(
                    authToken = getToken(),
                    testSeriesRequest = TestSeriesRequest(_testSeriesId.value),
                )
                // Loading is cleared as soon as the response arrives, before the body is checked,
                // so a failed or empty response still ends the spinner.
                _isLoading.value = false
                if (response.body()!=null){
                    // Only a body with meta.success set to true updates status and review mode;
                    // otherwise both flows keep their earlier values.
                    if (response.body()?.meta!=null && response.body()?.meta?.success == true) {
                        showLog("STATUS:${response.body()?.data?.status}")
                        showLog(response.body()?.data?.reviewMode.toString())
                        _attemptStatus.update {
                            response.body()?.data?.status ?: ""
                        }
                        _reviewMode.update {
                            response.body()?.data?.reviewMode ?: false
                        }
                        if (response.body()?.data?.reviewMode == true) {
                            // The attempt id is stored before getTestResult is called, because
                            // that request sends _attemptId.value.
                            _attemptId.update {
                                response.body()?.data?.attemptId ?: ""
                            }
                            getTestResult()
                            // The shared attempt id is updated only when the server sent a
                            // non-null id.
                            response.body()?.data?.attemptId
                                ?.let { SharedRepository.updateAttemptId(it) }
                        }
                    }
                }
                showLog("STATUS 2:${response.body()}")
            } catch (e: Exception) {
                // Any exception clears loading and shows the generic error; status and review mode
                // keep their earlier values.
                showLog("unable to update time:${e.message}")
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }



    
/**
 * Builds one label per question from 1 up, so 3 gives ["1", "2", "3"]; 0 or a negative count gives
 * an empty range and an empty list.
 */
private fun getQuestions( noOfQuestions:Int):List<String>{
    val questionsList = mutableListOf<String>()
    for (i in 1 .. noOfQuestions){
        questionsList.add("$i")
    }

    return questionsList
}
    // Business logic methods
    private suspend fun startAttempt():Boolean {
        // Suspends, so callers wait for the attempt data before using it. The result is false when
        // the body is null, when meta is missing or not successful, or when an exception is
        // thrown, and true otherwise.
        var isSucess = true
        try {
            val response = mainRepository.startAttempt(
                authToken = getToken(),
                testSeriesRequest = TestSeriesRequest(_testSeriesId.value),
            )
            if (response.body()!=null){
                if (response.body()?.meta!=null&&response.body()?.meta?.success == true){
                    // The answers list and attempt id are stored first; later question loads index
                    // the answers and every request sends the id.
                    _answerMappedWithQuestionId.update { response.body()?.data?.answers?: emptyList() }
                    _attemptId.update { response.body()?.data?.attemptId?:"" }

                    // Remaining seconds replace the default 3600; a missing value becomes 0.
                    _timer.update { response.body()?.data?.durationLeft?: 0 }
                    _totalQuestions.update { response.body()?.data?.totalQuestions?: 0 }
                    // Must run after the line above, because it reads the question count just
                    // written to _totalQuestions.
                    _omrQuestions.update { getQuestions(_totalQuestions.value) }
                } else isSucess = false
            }else isSucess =false

        } catch (e: Exception) {
            _isLoading.value = false
            showLog(e.message.toString())
            _errorMessage.value = "Something went wrong"
            isSucess = false
        }finally {
           // Runs on every path, so loading is off when the caller resumes, whatever the result.
           _isLoading.value = false
        }
        return isSucess

    }
    /**
     * Shared by all loadQuestionByIndex calls and never reset in this class, so the five retries
     * are spread over the whole life of the view model.
     */
    private var errorCounter = 5
    /**
     * Set to true only once the retry budget is used up.
     */
    private val _errorLoadingQuestion = MutableLiveData(false)
    val errorLoadingQuestion: LiveData<Boolean> get() = _errorLoadingQuestion

    /**
     * Requests page = index with size = 1, so each page holds exactly one question and index is
     * zero-based.
     */
    private fun loadQuestionByIndex(
        index: Int,
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getQuestionByCourse(
                    authToken = getToken(),
                    courseId = _testSeriesId.value,
                    page = index,
                    size = 1
                )

                val questions = response.body()?.data

                // Needs both a successful meta and a non-empty data list; anything else only logs
                // and leaves the current question in place.
                if (response.body()?.meta?.success == true && !questions.isNullOrEmpty()) {
                    val question = questions.firstOrNull() ?: run {
                        showLog("No question data found for index: $index")
                        return@launch
                    }

                    // The fixed A, B, C, D order here is what getSelectedOptionFromOptionCode
                    // relies on when it maps a code to positions 0 to 3.
                    val options = listOf(
                        question.optionA,
                        question.optionB,
                        question.optionC,
                        question.optionD
                    )

                    // Update question state
                    _mockTestQuestionScreenState.update { currentState ->
                        currentState.copy(
                            questionId = question.questionId,
                            question = question.question,
                            options = options,
                            answerOfUser = options.firstOrNull{ it.id == _answerMappedWithQuestionId.value[index].selectedOptionId }
                        )
                    }

                    // Update current question index after state update is complete
                    _currentQuestionIndex.update { index }

                    // Get submitted answers after question state is updated
                    // This ensures the question options are available for matching
                    getSubmittedAnswers()
                    // Both run after the state update above: getSubmittedAnswers reads the new
                    // questionId and options to find the saved choice, and getAllSubmittedAnswers
                    // refreshes the answer list for the status grid. Each launches its own
                    // coroutine, so the two run at the same time.
                    getAllSubmittedAnswers()
                } else {
                    // Handle failure or empty response
                    showLog("Failed to load question or empty response data for index: $index")
                }
            } catch (e: Exception) {
                // Each failure retries by calling this method again, which launches a new
                // coroutine, and then decrements the counter. Starting from 5, failures one to
                // five each start a retry, and the sixth failure sets _errorLoadingQuestion. The
                // error message is set on every failure, retried or not.
                showLog("LOAD QUESTION BY INDEX ERROR: ${e.message}")
                if (errorCounter > 0) {
                    showLog("Loading Question: $errorCounter")
                    loadQuestionByIndex(index)
                    errorCounter--
                }else {
                    _errorLoadingQuestion.value = true
                    showLog("Question could not load")
                }
                _errorMessage.value = "Something went wrong"
            } finally {
                // Runs after any retry has already been launched, so the loading flag reads false
                // while that retry is still running.
                _isLoading.value = false
            }
        }
    }



    /**
     * Fetches every question in one page (page 0, size totalQuestions), so startAttempt must have
     * set the count first. Without OMR, the questions become an McqQuestion quiz passed to
     * SharedRepository; with OMR, they become answer-sheet rows. The callbacks report the result.
     */
    fun loadAllQuestions(
        isOmr:Boolean = false,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getQuestionByCourse(
                    authToken = getToken(),
                    courseId = _testSeriesId.value,
                    page = 0,
                    size = totalQuestions.value
                )

                val questions = response.body()?.data

                if (response.body()?.meta?.success == true && !questions.isNullOrEmpty()) {
                      if (!isOmr) {
                          val mcqQuestions = questions.map { question ->
                              DailyCurrentAffairsResponse.McqQuestion(
                                  question = question.question,
                                  optionA = question.optionA,
                                  optionB = question.optionB,
                                  optionC = question.optionC,
                                  optionD = question.optionD,
                                  correctAnswer = question.correctAnswer,
                                  explanation = question.explanation
                              )
                          }

                          val dailyAffairsQuiz = DailyCurrentAffairQuiz(mcqQuestions)
                          SharedRepository.updateDailyCurrentAffairState(dailyAffairsQuiz)
                      }else{
                          // Each row stores the questionId in its question field, which
                          // getSubmittedAnswers later matches answers against. Options are tagged
                          // with codes A to D, and missing ids or texts become empty strings.
                          val omrTestScreenState = questions.map { question ->
                              MockTestOmrRowState(
                                  question = question.questionId,
                                  correctAnswer = OmrOptions(
                                      optionId = question.correctAnswer.id?:"",
                                      option = question.correctAnswer.option?:""
                                  ),
                                  options = listOf(
                                      OmrOptions(
                                          optionId = question.optionA.id?:"",
                                          option = question.optionA.option?:"",
                                          optionCode = "A"
                                      ),
                                      OmrOptions(
                                          optionId = question.optionB.id?:"",
                                          option = question.optionB.option?:"",
                                          optionCode = "B"
                                      ),
                                      OmrOptions(
                                          optionId = question.optionC.id?:"",
                                          option = question.optionC.option?:"",
                                          optionCode = "C"
                                      ),
                                      OmrOptions(
                                          optionId = question.optionD.id?:"",
                                          option = question.optionD.option?:"",
                                          optionCode = "D"
                                      )
                                  ),
                                  explanation = question.explanation,
                              )
                          }

                            _omrTestScreenState.update{
                               omrTestScreenState
                            }
                      }
                    showLog("Questions loaded successfully:${_omrTestScreenState.value}")

                    // Loading is turned off before onSuccess runs, so whatever the callback shows
                    // next does not see a running spinner.
                    _isLoading.value = false
                    onSuccess()
                } else {
                    // Handle failure or empty response
                    showLog("Failed to load question or empty response data")
                    _isLoading.value = false
                    onError("Failed to load question or empty response data")
                }
            } catch (e: Exception) {
                showLog("LOAD QUESTION BY INDEX ERROR: ${e.message}")
                _isLoading.value = false
                onError("An error occurred: ${e.localizedMessage ?: "Something went wrong"}")
            }
        }

    }

    /**
     * Loads every question and the submitted answers for localAttemptId at the same time, stores
     * the quiz and the answer list, then calls onSuccess. Any failure in either part goes to
     * onError.
     */
    fun loadAllDataAndNavigate(
        isTestingMode: Boolean,
        localAttemptId: String = "",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                // Load all questions and answers in parallel
                val (questionsResponse, answersResponse) = coroutineScope {
                    // Both helpers are built with this view model and then invoked. coroutineScope
                    // waits for both; if one throws, the other is cancelled and the exception
                    // reaches the catch below.
                    val questionsDeferred = async { LoadQuestionDeferred(this@TestifyMockTestViewModel)() }

                    val answersDeferred = async { LoadAnswersDeferred(this@TestifyMockTestViewModel, localAttemptId)() }

                    // Wait for both to complete
                    questionsDeferred.await() to answersDeferred.await()
                }

                // Check if questions loaded successfully
                val questions = questionsResponse.body()?.data
                // Failures are thrown rather than handled here, so one catch turns every problem
                // into a single onError message.
                if (questionsResponse.body()?.meta?.success != true || questions.isNullOrEmpty()) {
                    throw Exception("Failed to load questions or empty response data")
                }

                // Map and save questions
                val mcqQuestions = questions.map { question ->
                    DailyCurrentAffairsResponse.McqQuestion(
                        question = question.question,
                        optionA = question.optionA,
                        optionB = question.optionB,
                        optionC = question.optionC,
                        optionD = question.optionD,
                        correctAnswer = question.correctAnswer,
                        explanation = question.explanation
                    )
                }
                // The questions are stored before the answers are checked, so a failed answer load
                // still leaves the new quiz in SharedRepository.
                val dailyAffairsQuiz = DailyCurrentAffairQuiz(mcqQuestions)
                SharedRepository.updateDailyCurrentAffairState(dailyAffairsQuiz)

                // Check if answers loaded successfully
                if (answersResponse.body()?.meta?.success != true) {
                    throw Exception("Failed to load submitted answers")
                }

                // Save answers
                showLog(answersResponse.body()?.data.toString())
                // A missing data list becomes empty; the same list is then handed to
                // SharedRepository.
                _answerList.update {
                    answersResponse.body()?.data?: emptyList()
                }
                SharedRepository.updateIsTestingMode(false)
                SharedRepository.updateAnswerList(_answerList.value)
                _isLoading.value = false

                onSuccess()

            } catch (e: Exception) {
                _isLoading.value = false
                // The message passed to onError is the thrown exception's, for example "Failed to
                // submitted answers" style texts from the checks above, or the fixed fallback when
                // there is none.
                onError(e.localizedMessage ?: "An error occurred while loading data")
            }
        }
    }

    // Time tracking for questions
    private var questionStartTime: Long = 0

    /**
     * Marks the wall-clock start of the current question; calculateTimeSpentOnQuestion measures
     * from this mark.
     */
    private fun startQuestionTimer() {
        questionStartTime = System.currentTimeMillis()
    }

    /**
     * Whole seconds since the mark, cut down by integer division: started at 1,000,000 ms and read
     * at 1,045,900 ms gives 45,900 / 1000 = 45.
     */
    private fun calculateTimeSpentOnQuestion(): Int {
        val currentTime = System.currentTimeMillis()
        val timeSpent = (currentTime - questionStartTime) / 1000 // Convert to seconds
        return timeSpent.toInt()
    }

    /**
     * Sends the question on screen: its id, the chosen option id (empty when none is chosen) and
     * the seconds counted by updateTimeForParticularQuestion. The job is kept so submitTest can
     * wait for it, and the response is only logged.
     */
    private fun submitAnswer() {
        _isLoading.value = true
        submitAnswerJob = viewModelScope.launch {
            try {
                val response = mainRepository.submitAnswer(
                    authToken = getToken(),
                    submitAnswerRequest = SubmitAnswerRequest(
                        attemptId = _attemptId.value,
                        questionId = _mockTestQuestionScreenState.value.questionId ?: "",
                        selectedOptionId = _mockTestQuestionScreenState.value.answerOfUser?.id ?: "",
                        timeSpentSeconds = _mockTestQuestionScreenState.value.timeSpentOnQuestion
                    )
                )

                _isLoading.value = false
                if (response.body()?.data?.success == true) {
                    showLog("SUBMIT answer response:${response.body()}")
                }
                showLog(response.body().toString())
            } catch (e: Exception) {
                _isLoading.value = false
                showLog(e.message.toString())
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * The OMR form of submitAnswer takes the ids from the event; time spent is measured by wall
     * clock since the last startQuestionTimer call.
     */
    private fun submitAnswer(questionId: String, optionId:String) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.submitAnswer(
                    authToken = getToken(),
                    submitAnswerRequest = SubmitAnswerRequest(
                        attemptId = _attemptId.value,
                        questionId = questionId,
                        selectedOptionId = optionId,
                        timeSpentSeconds = calculateTimeSpentOnQuestion()
                    )
                )
                // The mark is reset only after a response arrives, so the next answer's time
                // counts from here; a thrown exception skips the reset.
                startQuestionTimer()
                _isLoading.value = false
                if (response.body()?.data?.success == true) {
                    showLog("SUBMIT answer response:${response.body()}")
                }
                showLog(response.body().toString())
            } catch (e: Exception) {
                _isLoading.value = false
                showLog(e.message.toString())
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Non-OMR mode takes the first entry of a response filtered by the current questionId. An
     * empty data list throws and lands in the catch. OMR mode asks for every answer and matches
     * entries to rows by questionId.
     */
    internal fun getSubmittedAnswers(isOmr:Boolean = false) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                // The id is read before the request, so the reply is applied to whichever question
                // was on screen at call time.
                val questionId = _mockTestQuestionScreenState.value.questionId ?: ""
                val response = mainRepository.getSubmittedAnswers(
                    authToken = getToken(),
                    getSubmittedAnswersRequest = GetSubmittedAnswersRequest(
                        attemptId = _attemptId.value,
                        questionId = if (isOmr) null else questionId
                    )
                )

                _isLoading.value = false
                if (response.body()?.meta?.success == true) {
                    if (!isOmr) {
                        val answerData = response.body()?.data?.get(0)
                        // The saved option is matched by id among the options on screen; no match
                        // sets answerOfUser to null, which clears any earlier choice. Time spent
                        // is taken from the server, so the per-question counter goes on from that
                        // value.
                        val answerOfUser = _mockTestQuestionScreenState.value.options
                            .find { it.id == answerData?.selectedOptionId }
                        _mockTestQuestionScreenState.update {
                            it.copy(
                                answerOfUser = answerOfUser,
                                timeSpentOnQuestion = answerData?.timeSpentSeconds ?: 0
                            )
                        }
                    }else{
                        // Every row is rebuilt. A row with no matching answer gets an OmrOptions
                        // with an empty id and code, so answers that are not returned are cleared
                        // as well.
                        val updatedOmrTestScreenState = _omrTestScreenState.value.map { mockTestOmrRowState ->
                            val answerData = response.body()?.data?.find { it.questionId == mockTestOmrRowState.question }
                            val selectedOptionId = answerData?.selectedOptionId ?: ""
                            val selectedOption = mockTestOmrRowState.options.find { it.optionId == answerData?.selectedOptionId}
                            val selectedOptionCode = selectedOption?.optionCode ?: ""
                            mockTestOmrRowState.copy(
                                answerOfUser = OmrOptions(optionId = selectedOptionId, optionCode = selectedOptionCode)
                            )
                        }

                        _omrTestScreenState.update{updatedOmrTestScreenState}

                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                showLog("ERROR IN  GETTING SUBMITTED ANSWER RESPONSE:${e.message}")
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Sends no questionId, so the reply covers all answers for the attempt; _answerList changes
     * only on success.
     */
    private fun getAllSubmittedAnswers() {
        _isLoading.value = true
        viewModelScope.launch {
            try {

                val response = mainRepository.getSubmittedAnswers(
                    authToken = getToken(),
                    getSubmittedAnswersRequest = GetSubmittedAnswersRequest(
                        attemptId = _attemptId.value
                    )
                )

                _isLoading.value = false
                if (response.body()?.meta?.success == true) {
                    _answerList.update {
                        response.body()?.data?: emptyList()
                    }
                }

            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * True after submitTest or getTestResult succeeds; cleared on their errors and when submission
     * starts.
     */
    private val _isTestSubmitted = MutableStateFlow(false)
    val isTestSubmitted = _isTestSubmitted.asStateFlow()
    /**
     * Waits for the last stored answer request to finish, then submits the attempt and fills the
     * result summary from the reply.
     */
    private fun submitTest() {
        _isLoading.value = true
        viewModelScope.launch {
            submitAnswerJob?.join()
            try {
                val response = mainRepository.submitTest(
                    authToken = getToken(),
                    testSeriesResultRequest = TestSeriesResultRequest(attemptId = _attemptId.value)
                )

                if (response.body()?.meta?.success== true) {
                    showLog("TEST SUBMITTED" + response.body().toString())
                    // Counts and ids fall back to 0, 0.0 or "" when missing, while accuracy,
                    // attempt rate, average time and rank are passed through as they are, null
                    // included.
                    _resultScreenState.update {
                        TestSeriesResultResponse.AttemptSummaryData(
                            attemptId = response.body()?.data?.attemptId?: "",
                            totalQuestions = response.body()?.data?.totalQuestions?: 0,
                            attemptedQuestions = response.body()?.data?.attemptedQuestions?: 0,
                            correctAnswers = response.body()?.data?.correctAnswers?: 0,
                            wrongAnswers = response.body()?.data?.wrongAnswers?: 0,
                            percentage = response.body()?.data?.percentage?: 0.0,
                            accuracyRate = response.body()?.data?.accuracyRate,
                            attemptRate = response.body()?.data?.attemptRate,
                            totalTimeSpentMinutes =response.body()?.data?.totalTimeSpentMinutes?: 0
                            , averageTimePerQuestionSeconds = response.body()?.data?.averageTimePerQuestionSeconds,
                            rank = response.body()?.data?.rank
                        )
                    }
                    _isTestSubmitted.value =true
                }

                _isLoading.value = false
                 showLog("TEST SUBMITTED2" + response.body().toString())
            } catch (e: Exception) {
                _isTestSubmitted.value = false
                showLog("TEST SUBMITTED ERROR:${e.message}")
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Loads the result of a finished attempt for review mode. It also sets _totalQuestions from
     * the result, so screens for an attempt that was never started here still know the question
     * count.
     */
    private fun getTestResult() {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getTestResult(
                    authToken = getToken(),
                    testSeriesResultRequest = TestSeriesResultRequest(attemptId = _attemptId.value)
                )
                if (response.body()?.meta?.success== true) {
                    showLog("GET TEST RESULT:" + response.body().toString())
                    _resultScreenState.update {
                        TestSeriesResultResponse.AttemptSummaryData(
                            attemptId = response.body()?.data?.attemptId?: "",
                            totalQuestions = response.body()?.data?.totalQuestions?: 0,
                            attemptedQuestions = response.body()?.data?.attemptedQuestions?: 0,
                            correctAnswers = response.body()?.data?.correctAnswers?: 0,
                            wrongAnswers = response.body()?.data?.wrongAnswers?: 0,
                            percentage = response.body()?.data?.percentage?: 0.0,
                            accuracyRate = response.body()?.data?.accuracyRate,
                            attemptRate = response.body()?.data?.attemptRate,
                            totalTimeSpentMinutes =response.body()?.data?.totalTimeSpentMinutes?: 0
                            , averageTimePerQuestionSeconds = response.body()?.data?.averageTimePerQuestionSeconds,
                            rank = response.body()?.data?.rank
                        )
                    }
                    _totalQuestions.update {
                        response.body()?.data?.totalQuestions?: 0
                    }
                    showLog("TOTAL TIME: ${response.body()?.data?.totalTimeSpentMinutes}")
                    showLog("AVERAGE TIME: ${response.body()?.data?.averageTimePerQuestionSeconds}")
                    _isTestSubmitted.value =true
                }

                _isLoading.value = false
                showLog("GET TEST RESULT 2:" + response.body().toString())
            } catch (e: Exception) {
                _isTestSubmitted.value = false
                showLog("GET TEST RESULT ERROR:${e.message}")
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    private fun getTestTopicAnalysis() {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getTestTopicAnalysis(
                    authToken = getToken(),
                    testSeriesResultRequest = TestSeriesResultRequest(attemptId = _attemptId.value)
                )

            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    private fun getEnhancedResult() {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = mainRepository.getEnhancedResult(
                    authToken = getToken(),
                    testSeriesResultRequest = TestSeriesResultRequest(attemptId = _attemptId.value)
                )
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Sends only the attempt id, with no remaining-time value. startTimer calls it every ten
     * seconds, and onEvent calls it once more on submit and on time-out.
     */
    private fun updateTimer() {
        _isLoading.value = true
        viewModelScope.launch {
           try {
                val response = mainRepository.updateTimer(
                    authToken = getToken(),
                    testSeriesResultRequest = TestSeriesResultRequest(attemptId = _attemptId.value)
                )
                _isLoading.value = false
                if (response.body()?.meta?.success == true){
                    showLog("Time Updated Successfully:${response.body()}")
                }
            }catch (e: Exception){
                showLog("unable to update time:${e.message}")
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }

        }
    }


    /**
     * Maps a letter to the option at the same position in the list loadQuestionByIndex built: "A"
     * is 0 and "D" is 3. Any other code, or a shorter list, gives null.
     */
    fun getSelectedOptionFromOptionCode(optionCode: String): DailyCurrentAffairsResponse.Option? {
        return when (optionCode) {
            "A" -> _mockTestQuestionScreenState.value.options.getOrNull(0)
            "B" -> _mockTestQuestionScreenState.value.options.getOrNull(1)
            "C" -> _mockTestQuestionScreenState.value.options.getOrNull(2)
            "D" -> _mockTestQuestionScreenState.value.options.getOrNull(3)
            else -> null
        }
    }

    /**
     * Changes only local state; the choice reaches the server later, when the no-argument
     * submitAnswer runs on navigation or submit.
     */
    private fun updateAnswerOfUser(option: DailyCurrentAffairsResponse.Option?) {
        _mockTestQuestionScreenState.update {
            it.copy(
                answerOfUser = option
            )
        }
    }

    /**
     * Replaces only the row at index; an optionId not found in that row keeps the id but gets
     * empty option text and code. An index outside the list leaves it unchanged.
     */
    private fun updateAnswerOfUser(index: Int,optionId: String) {
        _omrTestScreenState.update { currentList ->
            currentList.mapIndexed { i, item ->
                if (i == index) {
                    item.copy(
                        answerOfUser = OmrOptions(
                            optionId = optionId,
                            option = item.options.find { it.optionId == optionId }?.option ?: "",
                            optionCode = item.options.find { it.optionId == optionId }?.optionCode ?: ""
                        )
                    )
                } else {
                    item
                }
            }
        }
    }


    /**
     * Sends the current answer, then loads the next page only while it exists. With 10 questions
     * at index 9, next is 10, which is not below 10, so the last question stays on screen.
     */
    private fun goToNextQuestion() {
        submitAnswer()
        val nextIndex = _currentQuestionIndex.value + 1

        if (nextIndex < _totalQuestions.value) {
            loadQuestionByIndex(nextIndex)
        }
    }

    /**
     * At index 0 the previous index is -1, so only the answer is sent and nothing new loads.
     */
    private fun goToPreviousQuestion() {
        submitAnswer()
        val previousIndex = _currentQuestionIndex.value - 1
        if (previousIndex >= 0) {
            loadQuestionByIndex(previousIndex)
        }
    }

    // Question answered/attempted status
    fun checkQuestionIsAnswered(index: Int): Boolean {
        // True when the saved option id is non-empty; an empty list gives false, and for a
        // non-empty list the index must fall within it.
        return if (_answerList.value.isEmpty()) false else _answerList.value[index].selectedOptionId?.isNotEmpty() ?: false
    }

    fun checkQuestionIsAttempted(index: Int): Boolean {
        // True only when the saved option id is an empty string; a null id gives false, and so
        // does an empty list.
        return if (_answerList.value.isEmpty()) false else _answerList.value[index].selectedOptionId?.isEmpty() ?: false
    }

    // Initialize test
    fun initializeViewModel() {
        // startAttempt suspends here, so the attempt id, answers and count are in place before the
        // first question loads. The clock and the per-question counter start only when no
        // countdown is running, so calling this again does not start a second one.
        viewModelScope.launch {
            delay(500)
            startAttempt()
            loadQuestionByIndex(0)
            if (!isTimerActive.value){
                startTimer()
                updateTimeForParticularQuestion()
            }
        }
    }

    fun initializeOmrTestViewModel(onSuccess: () -> Unit,
                                   onError: (String) -> Unit) {
         // Proceeds only when the attempt started. loadAllQuestions launches its own coroutine, so
         // the lines after it run before the questions arrive, and the callbacks report the
         // outcome.
         viewModelScope.launch {
             try {
                 delay(500)
                 val attemptStarted = startAttempt()
                 if (attemptStarted) {
                     loadAllQuestions(
                         isOmr = true,
                         onSuccess = OmrSuccessCallback(this@TestifyMockTestViewModel, onSuccess),
                         onError = OmrErrorCallback(onError)
                     )
                    // Starts the wall-clock mark that the first OMR answer's time is measured
                    // from.
                    startQuestionTimer()
                     // Because loading runs on its own, this may still log the single default row.
                     showLog(_omrTestScreenState.value.toString())
                     if (!isTimerActive.value){
                         startTimer()
                     }

                 } else {
                     onError("Failed to start attempt")
                 }
             } catch (e: Exception) {
                 onError("Failed to initialize test: ${e.localizedMessage ?: "Unknown error"}")
             }
         }
    }

    /**
     * Adds one second per tick to the question on screen while the test clock is above zero and
     * active. The counter follows whichever question the state holds, so it goes on across
     * question changes.
     */
    private fun updateTimeForParticularQuestion() {
        viewModelScope.launch {
            // Checked before the first wait, so nothing starts when the clock is idle;
            // initializeViewModel calls startTimer first, which sets the active flag at once.
            if (_timer.value <= 0 || !isTimerActive.value) return@launch
            delay(1000)
            while (true){
                _mockTestQuestionScreenState.update {
                    it.copy(
                        timeSpentOnQuestion = _mockTestQuestionScreenState.value.timeSpentOnQuestion + 1
                    )
                }
                showLog("TIMER:${_mockTestQuestionScreenState.value.timeSpentOnQuestion}")
                if (_timer.value <= 0 || !isTimerActive.value) return@launch
                delay(1000)
            }
        }
    }

    // Timer management
    private val isTimerActive = MutableStateFlow(false)

    /**
     * The active flag is set before launching so the loop condition holds. From 3600, ten ticks
     * bring the clock to 3590 and trigger one updateTimer. Reaching 0 with the flag still on
     * raises ShowTestEndsDialog, while stopTimer clears the flag, so stopping never raises it.
     */
    fun startTimer() {
        isTimerActive.value = true
        updateTimerJob = viewModelScope.launch {
            var timeSinceLastUpdate = 0
            while (_timer.value > 0 && isTimerActive.value) {
                delay(1000)
                _timer.update { it - 1 }
                timeSinceLastUpdate++
                // Update time every 10 seconds
                if (timeSinceLastUpdate % 10 == 0) {
                    updateTimer()
                }
            }
            if (_timer.value <= 0 && isTimerActive.value) {
               onEvent(MockTestBaseEvents.ShowTestEndsDialog)
            }
        }
    }

    /**
     * The flag is cleared before cancelling, so the loop's end check also sees it as off if it
     * resumes.
     */
    fun stopTimer() {
        isTimerActive.value = false
        updateTimerJob?.cancel()
        updateTimerJob = null
    }
    /**
     * Navigation events send the current answer, move to another question and reset the wall-clock
     * mark; the other events toggle dialogs, confirm answers or end the test.
     */
    fun onEvent(event : MockTestBaseEvents){
        when(event){
            is MockTestScreenEvents.onForwardClick->{
                submitAnswer()
                goToNextQuestion()
                // The mark is reset right after the load is launched, not when the new question
                // arrives.
                startQuestionTimer()
            }
            is MockTestScreenEvents.onPreviousClick->{
                submitAnswer()
                goToPreviousQuestion()
                startQuestionTimer()
            }
            is MockTestScreenEvents.onQuestionClick->{
                submitAnswer()
                // Jumps straight to the tapped zero-based index, with no bounds check here.
                loadQuestionByIndex(index = event.index)
                startQuestionTimer()
            }
            is MockTestBaseEvents.EnableExitDialog->{
                _showExitDialog.update { true }
            }
            is MockTestBaseEvents.DisableExitDialog->{
                _showExitDialog.update { false }
            }
            is MockTestBaseEvents.EnableSubmitDialog->{
                _showSubmitDialog.update { true }
            }
            is MockTestBaseEvents.DisableSubmitDialog->{
                _showSubmitDialog.update { false }
            }
            is MockTestBaseEvents.onSubmitClick->{
                // isTestSubmitted is cleared here and set to true by submitTest only once the
                // server reports success.
                submitAnswer()
                _isTestSubmitted.update { false }
                showLog("Test Ended")
                // Stopping first keeps the countdown from also raising ShowTestEndsDialog while
                // the test is being submitted.
                stopTimer()
                updateTimer()
                submitTest()
            }
            is MockTestBaseEvents.ShowTestEndsDialog->{
                // Reached when startTimer's countdown hits zero: the clock is stopped and synced,
                // the last answer and the test are sent, and the alert is shown.
                stopTimer()
                updateTimer()
                submitAnswer()
                submitTest()
                _showAlertDialog.update { true }
            }
            is MockTestBaseEvents.onClearQuiz->{
            }
           is MockTestOmrEvents.onConfirmOption->{
               // The row is updated locally first, then its answer goes to the server at once,
               // with the wall-clock time.
               updateAnswerOfUser(index = event.index, optionId = event.optionId)
               submitAnswer(questionId = event.questionId, optionId = event.optionId)
           }
           is MockTestScreenEvents.onConfirmOption->{
               // Only stored locally; it is sent by the no-argument submitAnswer on the next
               // navigation, submit or time-out.
               updateAnswerOfUser(option = event.option)
           }
        }
    }
}
