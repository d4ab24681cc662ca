/*
 * Holds the state for the current affairs screens and loads daily, monthly and yearly PDFs through
 * MainRepository inside viewModelScope coroutines. The UI reads the public LiveData and StateFlow
 * views, and calls the selection methods, onYearChange, getMonthlyCA, updateCurrentAffairPdfState,
 * onEvent and clearUiState to change their private mutable backing fields. A monthly fetch sends
 * the stored year with the given month and passes the PDF link back through a callback. A daily
 * fetch, started only by a confirmed date event, fills the daily PDF state and hands its quiz
 * questions to SharedRepository. The yearly list is fetched once at creation and again each time
 * the yearly tab is chosen.
 */
package com.fenvivia.drupsc.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.data.model.GetCAByDateRequest
import com.fenvivia.drupsc.data.model.GetMonthlyCAResponse
import com.fenvivia.drupsc.data.model.GetWeeklyCARequest
import com.fenvivia.drupsc.data.model.GetYearlyCAResponse
import com.fenvivia.drupsc.screens.state.CurrentAffairPdfScreenState
import com.fenvivia.drupsc.screens.state.DailyCurrentAffairDataModel
import com.fenvivia.drupsc.screens.state.DailyCurrentAffairQuiz
import com.fenvivia.drupsc.screens.state.DailyCurrentAffairState
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CurrentAffairsViewModel : BaseViewModel() {

    /**
     * Each view model builds its own repository instance, and every fetch below goes through it.
     */
    private val mainRepository: MainRepository = MainRepository()

    /**
     * The calendar is read only once, to seed the default year for the monthly section.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * [LiveData] for loading state
     */
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * An empty string means no error yet; every failure path below writes a message here.
     */
    private val _errorMessage: MutableLiveData<String> = MutableLiveData("")
    val errorMessage: LiveData<String> = _errorMessage

    /**
     * This keeps the last monthly response so that the failure branch can read its display message
     * back.
     */
    private val _getMonthlyCAResponse: MutableLiveData<GetMonthlyCAResponse> = MutableLiveData()


    private val _currentAffairPdfState: MutableStateFlow<CurrentAffairPdfScreenState> = MutableStateFlow(
        CurrentAffairPdfScreenState())
    val currentAffairPdfState = _currentAffairPdfState.asStateFlow()

    private val _dailyCurrentAffairScreenState: MutableStateFlow<DailyCurrentAffairState> = MutableStateFlow(
        DailyCurrentAffairState())
    val dailyCurrentAffairScreenState = _dailyCurrentAffairScreenState.asStateFlow()

    /**
     * The list starts with one default-constructed year, not an empty list, and keeps it until the
     * first successful yearly fetch replaces it.
     */
    private val _yearlyCurrentAffairList: MutableStateFlow<List<GetYearlyCAResponse.CurrentAffairYear>> = MutableStateFlow(listOf(
        GetYearlyCAResponse.CurrentAffairYear()))
    val yearlyCurrentAffairList = _yearlyCurrentAffairList.asStateFlow()


    private val _dailyCurrentAffairPdfState: MutableStateFlow<DailyCurrentAffairDataModel> = MutableStateFlow(
        DailyCurrentAffairDataModel())
    val dailyCurrentAffairPdfState = _dailyCurrentAffairPdfState.asStateFlow()




    /**
     * The three tab flags start with daily selected; each selection method sets one flag true and
     * the other two false.
     */
    private val _isMonthSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isMonthSelected = _isMonthSelected.asStateFlow()


    private val _isDailySelected: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isDailySelected = _isDailySelected.asStateFlow()


    private val _isYearlySelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isYearlySelected = _isYearlySelected.asStateFlow()

    /**
     * The default is the calendar year when the view model was created, and it changes only
     * through onYearChange.
     */
    private val _currentYearForMonthlySection = MutableStateFlow(calendar.get(Calendar.YEAR))
    val currentYearForMonthlySection = _currentYearForMonthlySection.asStateFlow()


    /**
     * The yearly list starts loading as soon as the view model is created, before any tab is
     * chosen.
     */
    init {
        getYearlyCA()
    }

    fun onDailySelected(){
        _isDailySelected.value = true
        _isMonthSelected.value = false
        _isYearlySelected.value = false
    }

    fun onMonthSelected(){
        _isMonthSelected.value = true
        _isDailySelected.value = false
        _isYearlySelected.value = false
    }

    fun onYearlySelected(){
        _isMonthSelected.value = false
        _isDailySelected.value = false
        _isYearlySelected.value = true
        // Choosing the yearly tab fetches the list again on each selection, so a repeated tap
        // means a repeated request.
        getYearlyCA()
    }

    /**
     * The stored year is read by the next getMonthlyCA call; it does not start a fetch by itself.
     */
    fun onYearChange(year: Int){
        _currentYearForMonthlySection.update {
            year
        }
    }

    /**
     * The request sends the stored year and the month as strings, so month 3 goes out as "3". A
     * usable link calls onNavigate, and every other outcome calls onError and sets errorMessage.
     */
    fun getMonthlyCA(
        month: Int,
        onNavigate: (pdfUrl: String) -> Unit,
        onError: (errorMsg: String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getMonthlyCA(
                    "xfjntv-86c-dpgwnvc",
                    GetWeeklyCARequest(
                        year = _currentYearForMonthlySection.value.toString(),
                        monthNumber = month.toString()
                    )
                )

                _isLoading.value = false
                _getMonthlyCAResponse.value = response.body()!!

                if (response.body()?.meta?.success == true) {
                    // A missing link falls back to "/", which the check below treats like an empty
                    // string, so both end in the error branch.
                    val pdfUrl: String = response.body()?.data?.pdfUrl ?: "/"
                    _currentAffairPdfState.update {
                        it.copy(url = pdfUrl)
                    }

                    if (pdfUrl.isNotEmpty() && pdfUrl != "/") {
                        onNavigate(pdfUrl)
                    } else {
                        _errorMessage.value = "No PDF available for this month."

                        onError("No PDF available for this month")
                    }
                } else {
                    // On a failed response the shown message comes from the stored response meta,
                    // while the callback always gets the fixed text.
                    _errorMessage.value = _getMonthlyCAResponse.value?.meta?.displayMessage

                    onError("No PDF available for this month")
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"

                // The callback receives the same "Something went wrong" text that was just written
                // to errorMessage.
                onError(_errorMessage.value ?: "")
            }
        }
    }

    private fun getYearlyCA() {
        viewModelScope.launch {
            try {
                _isLoading.value = true

                val response = mainRepository.getYearlyCA()

                _isLoading.value = false

                // A false success flag stops here and keeps the previous list. A missing flag
                // throws at !! and ends in the catch block below.
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    return@launch
                }

                // When data is null, the list becomes empty rather than going back to the default
                // single entry.
                _yearlyCurrentAffairList.value = response.body()?.data ?: emptyList()

            } catch (ex: java.lang.Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * The context is used only to show toasts. Three branches handle the outcomes: success with
     * data, explicit failure, and missing data.
     */
    private fun getDailyCA(date: String,context :Context) {
        viewModelScope.launch (){
            try {
                _isLoading.value = true
                val response =
                    mainRepository.getDailyCA("xfjntv-86c-dpgwnvc", GetCAByDateRequest(date))
                if (response.body()?.meta?.success == true && response.body()?.data != null) {
                    _isLoading.value = false
                    // first two state fields set, the dialog flag and selected date kept
                    _dailyCurrentAffairScreenState.update {
                        it.copy(false, true)
                    }
                    _dailyCurrentAffairPdfState.update {
                        val pdfUrl: String = response.body()?.data?.pdfUrl ?: "/"
                        val dateResult: String = response.body()?.data?.date ?: ""
                        val mcq: List<DailyCurrentAffairsResponse.McqQuestion> =
                            response.body()?.data?.mcqQuestions ?: emptyList()
                        it.copy(
                             pdfUrl = pdfUrl,
                            date = dateResult,
                            mcqQuestions = mcq
                        )
                    }
                    // The shared quiz state is set after the update above, so it reads the
                    // questions that were just stored.
                    SharedRepository.updateDailyCurrentAffairState(
                        DailyCurrentAffairQuiz(_dailyCurrentAffairPdfState.value.mcqQuestions)
                    )
                } else if(response.body()?.meta?.success == false){
                    // An explicit server failure clears both loading flags and shows a network
                    // toast without touching the PDF state.
                    _isLoading.value = false
                    _dailyCurrentAffairScreenState.value.isLoading = false
                    showToast("Network error",context)
                }
                else if (response.body()?.data == null) {
                    // This branch runs when the success flag is not false but no data came back,
                    // so the earlier PDF state is kept.
                    _isLoading.value = false
                    _dailyCurrentAffairScreenState.value.isLoading = false
                    showToast("Current affair pdf not available for selected date",context)

                }
            } catch (ex: java.lang.Exception) {
                // Any thrown exception, including a network failure, ends here with both a toast
                // and the error message.
                _isLoading.value = false
                showToast("Network error! Please Try Again",context)
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * This sets the link and title together, replacing any link stored earlier by getMonthlyCA.
     */
    fun updateCurrentAffairPdfState(pdfUrl:String, pdfTitle : String){
        _currentAffairPdfState.update {
            it.copy(
                url = pdfUrl,
                title = pdfTitle
            )
            }
    }

    /**
     * Only a confirmed date starts a network call; the two dialog events just toggle isDialogOpen,
     * and any other event is ignored.
     */
    fun onEvent(event: UiEvents) {
        when (event) {
            is UiEvents.OnConfirmDate -> {
                getDailyCA(event.date, event.context)
            }

            is UiEvents.ShowDialog -> {
                _dailyCurrentAffairScreenState.update { it.copy(isDialogOpen = true) }
            }

            is UiEvents.dismissDailog -> {
                _dailyCurrentAffairScreenState.update { it.copy(isDialogOpen = false) }
            }

            else -> Unit
        }
    }

    /**
     * Only the dialog and loading flags are reset. PDF data and tab flags keep their values.
     */
    fun clearUiState(){
        _dailyCurrentAffairScreenState.update {
            it.copy(
                isDialogOpen = false,
                isLoading = false
            )
        }
    }

}
