/*
 * Holds the state of the course screens and fills it from network calls: course lists, modules,
 * folders with videos, study material, notifications, video progress, invoices, mock tests and
 * live stream status. Each fetch launches a coroutine in viewModelScope and calls
 * RetrofitInstance.api or MainRepository. It writes the response body into a private
 * MutableStateFlow or MutableLiveData, which screens read through a read-only view. Most requests
 * share the isLoading and errorMessage LiveData, and most copy meta.displayMessage into
 * errorMessage when meta.success is false. Progress is saved by postVideoStatus and read back by
 * getTrackingInfo, which first waits for the last save. The safe* helpers put a timeout and one
 * retry around a call; loadProgressScreenData drives the progress screen.
 */
package com.fenvivia.drupsc.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.domain.RetrofitInstance
import com.fenvivia.drupsc.data.model.CourseRecommendationResponse
import com.fenvivia.drupsc.data.model.GetCourseListByCourseIdResponse
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.data.model.GetTestifyResponse
import com.fenvivia.drupsc.data.model.SaveStatusRequest
import com.fenvivia.drupsc.data.model.TrackingInfoResponse
import com.fenvivia.drupsc.data.model.ValidTokenResponse
import com.fenvivia.drupsc.screens.state.CourseListScreenState
import com.fenvivia.drupsc.screens.state.FolderListState
import com.fenvivia.drupsc.screens.state.InvoiceScreenState
import com.fenvivia.drupsc.screens.state.LiveStreamPlayerState
import com.fenvivia.drupsc.screens.state.ModuleListState
import com.fenvivia.drupsc.screens.state.MyCourseScreenState
import com.fenvivia.drupsc.screens.state.NotificationScreenState
import com.fenvivia.drupsc.screens.state.PdfState
import com.fenvivia.drupsc.screens.state.StudyMaterialListState
import com.fenvivia.drupsc.screens.state.VideoListState
import com.fenvivia.drupsc.screens.state.VideoPlayerScreenState
import com.fenvivia.drupsc.screens.state.VideoState
import com.fenvivia.drupsc.screens.state.VideoUrl
import com.fenvivia.drupsc.utils.KeyCryptoConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GetCoursesViewModel : BaseViewModel() {
    /**
     * Used by every call that sends getToken(); the three list calls that send only the API key
     * and device type go straight to RetrofitInstance.api.
     */
    internal val mainRepository = MainRepository()
    /**
     * Sent as xApiKey on the RetrofitInstance calls and passed as an argument to the
     * MainRepository calls that take it.
     */
    private val ApiKey = "xfjntv-86c-dpgwnvc"
    /**
     * One flag shared by most requests. Each sets it true when it starts and false when it
     * finishes or fails, so it is not a per-request indicator.
     */
    private val _isLoading = MutableLiveData(false)
    /**
     * Passed with each encrypted video URL to KeyCryptoConverter.decryptUrl in
     * getCourseListByUser.
     */
    private val decKey = "decdesutbfdrynvq"
    /**
     * Carries either the server's meta.displayMessage or the fixed fallback "Something went
     * wrong". It starts as an empty string.
     */
    private val _errorMessage = MutableLiveData("")
    private val _getCourseLIstResponse = MutableLiveData<GetCourseListResponse>()
    private val _getCourseListCourseIdResponse = MutableLiveData<GetCourseListByCourseIdResponse>()
    private val _getCourseListModuleIdResponse =
        MutableLiveData<GetCourseListByModuleIdResponse>()
    private val _getCourseListForUserResponse = MutableLiveData<GetCourseListResponse>()
    private val _getMyCourseUserResponse = MutableLiveData<GetCourseListResponse>()
    private val _validTokenResponse = MutableLiveData<ValidTokenResponse>()
    private val _courseListScreenState = MutableStateFlow(CourseListScreenState())
    val courseListScreenState: StateFlow<CourseListScreenState> = _courseListScreenState.asStateFlow()
    /**
     * Grows with every getCourseList response, because new data is appended rather than replacing
     * the old list. getCourseById searches this list.
     */
    private val _allCourseList = MutableStateFlow<List<GetCourseListResponse.Course>>(emptyList())
    val allCourseList: StateFlow<List<GetCourseListResponse.Course>> = _allCourseList.asStateFlow()
    private val _myCourseScreenState = MutableStateFlow(MyCourseScreenState())
    val myCourseScreenState: StateFlow<MyCourseScreenState> = _myCourseScreenState.asStateFlow()
    internal val _moduleListScreenState = MutableStateFlow(ModuleListState())
    val moduleListScreenState: StateFlow<ModuleListState> = _moduleListScreenState.asStateFlow()
    private val _folderListState =
        MutableStateFlow(FolderListState())
    val folderListState: StateFlow<FolderListState> = _folderListState.asStateFlow()
    private val _studyMaterialListState =
        MutableStateFlow(StudyMaterialListState())
    val studyMaterialListState: StateFlow<StudyMaterialListState> = _studyMaterialListState.asStateFlow()
    private val _videoListState =
        MutableStateFlow(VideoListState())
    val videoListState: StateFlow<VideoListState> = _videoListState.asStateFlow()
    private val _videoState =
        MutableStateFlow(VideoState())
    val videoState: StateFlow<VideoState> = _videoState.asStateFlow()
    private val _videoPlayerState =
        MutableStateFlow(VideoPlayerScreenState())
    val videoPlayerState: StateFlow<VideoPlayerScreenState> = _videoPlayerState.asStateFlow()
    private val _videoUrl =
        MutableStateFlow(VideoUrl())
    val videoUrl: StateFlow<VideoUrl> = _videoUrl.asStateFlow()
    private val _pdfState = MutableStateFlow<PdfState>(PdfState())
    val pdfState: StateFlow<PdfState> = _pdfState.asStateFlow()
    internal val _notificationScreenState =
        MutableStateFlow(NotificationScreenState())
    val notificationScreenState: StateFlow<NotificationScreenState> = _notificationScreenState.asStateFlow()
    /**
     * Collected in init. Setting it to true runs getCourseList, and getCourseList sets it back to
     * false in its finally block.
     */
    private val _triggerCourseListFetch = MutableStateFlow(false)
    private val _triggerModuleListFetch = MutableStateFlow(false)
    private val _triggerMyCourseListFetch = MutableStateFlow(false)
    private val _getRecommendationList = MutableLiveData<CourseRecommendationResponse>()
    private val _courseInvoiceScreenState =
        MutableStateFlow(InvoiceScreenState())
    val courseInvoiceScreenState: StateFlow<InvoiceScreenState> = _courseInvoiceScreenState.asStateFlow()
    /**
     * Set to true when the token is found invalid or by updateNavigateToLogin. While true, the
     * private checkTokenValidity does nothing.
     */
    private val _navigateToLogin = MutableStateFlow(false)
    val navigateToLogin: StateFlow<Boolean> = _navigateToLogin.asStateFlow()

    /**
     * True while getCourseServicesByCourseId is running, including its fixed 4 second wait.
     */
    private val _courseServiceLoader = MutableStateFlow(false)
    private val courseServiceLoader: StateFlow<Boolean> = _courseServiceLoader.asStateFlow()

    /**
     * Declared internal rather than private, so code elsewhere in the module can write the service
     * list directly. clearProgressScreenState empties it.
     */
    internal val _courseServiceList = MutableStateFlow<List<String>>(emptyList())
    var courseServiceList: StateFlow<List<String>> = _courseServiceList.asStateFlow()

    /**
     * Courses the user has picked, changed by addItem, toggleCourse and clearOrderList.
     */
    private val _orderList =
        MutableStateFlow<List<GetCourseListResponse.Course>>(emptyList())
    val orderList: StateFlow<List<GetCourseListResponse.Course>> = _orderList.asStateFlow()

    val isLoading: LiveData<Boolean>
        get() = _isLoading
    val errorMessage: LiveData<String>
        get() = _errorMessage
    val getCourseLIstResponse: LiveData<GetCourseListResponse>
        get() = _getCourseLIstResponse
    val getCourseListCourseIdResponse: LiveData<GetCourseListByCourseIdResponse>
        get() = _getCourseListCourseIdResponse
    val getCourseListModuleIdResponse: LiveData<GetCourseListByModuleIdResponse>
        get() = _getCourseListModuleIdResponse
    val getCourseListForUserResponse: LiveData<GetCourseListResponse>
        get() = _getCourseListForUserResponse
    val getMyCourseUserResponse: LiveData<GetCourseListResponse>
        get() = _getMyCourseUserResponse
    val validTokenResponse: LiveData<ValidTokenResponse>
        get() = _validTokenResponse
    val getRecommendationList: MutableLiveData<CourseRecommendationResponse>
        get() = _getRecommendationList


    /**
     * Copies only the URL and file name from the argument, so any other fields of the current
     * PdfState are kept.
     */
    fun setPdfState(pdfState: PdfState) {
        _pdfState.update {
            it.copy(pdfUrl = pdfState.pdfUrl, pdfFileName = pdfState.pdfFileName)
        }
    }

    /**
     * A StateFlow skips values equal to its current one. Writing true while a fetch is already
     * pending therefore does not start a second getCourseList; only a false-to-true change does.
     */
    init {
        viewModelScope.launch {
            _triggerCourseListFetch.collect { shouldFetch ->
                if (shouldFetch) {
                    getCourseList()
                }
            }
        }
    }

    /**
     * Checks only whether the screen list is empty. Once any courses have loaded, later calls do
     * not refetch.
     */
    fun fetchCourseListIfNeeded() {
        if (_courseListScreenState.value.courses.isEmpty()) {
            _triggerCourseListFetch.value = true
        }
    }

    fun fetchModuleListIfNeeded() {
        if (_moduleListScreenState.value.modules.isEmpty()) {
            _triggerModuleListFetch.value = true
        }
    }

    /**
     * Unlike the course list check above, this refetches every time it is called.
     */
    fun fetchMyCourseListIfNeeded() {
        getMyCourseUser()
    }

    /**
     * Returns the first course with a matching id, or null if none matches or the id is null.
     */
    fun getCourseById(courseId: String?): GetCourseListResponse.Course? {
        return _allCourseList.value.find { it.id == courseId }
    }


    fun getCourseList() {
        // Runs on viewModelScope, whose dispatcher is the main thread, so the LiveData can be set
        // with value instead of postValue.
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = RetrofitInstance.api.getCourseList(
                    xApiKey = ApiKey,
                    xDeviceType = "ANDROID"
                )
                _isLoading.value = false
                _getCourseLIstResponse.value = response.body()
                _allCourseList.update {
                    // If the body or its data is null, an empty list is appended and the list
                    // stays unchanged.
                    it + (response.body()?.data ?: emptyList())
                }
                // A null body or null data keeps the courses already on screen instead of clearing
                // them.
                _courseListScreenState.update { it.copy(courses = response.body()?.data ?: it.courses) }
                // If the body or meta is missing, the !! throws. The catch below then reports the
                // generic message.
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false

                _errorMessage.value = "Something went wrong"

            } finally {
                // Runs on success and on failure alike, so a later fetchCourseListIfNeeded can
                // turn the trigger from false to true again.
                _triggerCourseListFetch.value = false
            }
        }
    }


    private fun getCourseListByCourseId(courseId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Sets the module screen's own loading flag alongside the shared one, so the
                // module screen can show progress on its own.
                _moduleListScreenState.update { it.copy(isLoading = true) }
                val response = RetrofitInstance.api.getCourseListByCourseId(
                    xApiKey = ApiKey,
                    xDeviceType = "ANDROID",
                    courseId = courseId
                )

                // Starts a separate coroutine for the course services and does not wait for it.
                // The modules below are published before the services arrive.
                getCourseServicesByCourseId(courseId)

                _isLoading.value = false
                _moduleListScreenState.update { it.copy(isLoading = false) }
                _getCourseListCourseIdResponse.value = response.body()
                // Uses !! on the body. A missing body throws into the catch, which leaves the
                // modules list that getModulesByCourseId already emptied.
                _moduleListScreenState.update { it.copy(modules = response.body()!!.data) }
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage

                }
            } catch (e: Exception) {
                _isLoading.value = false
                _moduleListScreenState.update { it.copy(isLoading = false) }
                _errorMessage.value = "Something went wrong"

            }
        }
    }

    fun getCourseServiceLoader(): StateFlow<Boolean> {
        return courseServiceLoader
    }

    /**
     * Reports its progress through _courseServiceLoader, not _isLoading, so the services spinner
     * runs independently of the shared flag.
     */
    private fun getCourseServicesByCourseId(courseId: String) {
        viewModelScope.launch {
            try {
                _courseServiceLoader.value = true
                val response = mainRepository.getCourseServiceResponse(courseId, getToken())

                // Keeps the services loader on for 4 more seconds after the response arrives. The
                // service list is only published after this wait.
                delay(4000)
                _courseServiceLoader.value = false

                // A missing body, data or services field gives an empty list, which clears any
                // services shown before.
                val serviceList = response.body()?.data?.services ?: emptyList()
                _courseServiceList.value = serviceList

                if (!response.body()?.meta?.success!!) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }

            } catch (e: Exception) {

                _courseServiceLoader.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }


    private fun getCourseListByModuleId(moduleId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = RetrofitInstance.api.getCourseListByModuleId(
                    xApiKey = ApiKey,
                    xDeviceType = "ANDROID",
                    moduleId = moduleId
                )
                _folderListState.value.folders = response.body()?.data ?: emptyList()
                _isLoading.value = false
                _getCourseListModuleIdResponse.value = response.body()
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage

                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"

            }
        }
    }

    private fun getCourseListByUser2(moduleId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getCourseListForUser(
                    getToken(),
                    ApiKey,
                    moduleId,
                )

                _getCourseListModuleIdResponse.value = response.body()

                _folderListState.update {
                    it.copy(folders = _getCourseListModuleIdResponse.value?.data ?: emptyList())
                }
                _isLoading.value = false

                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    showLog(_errorMessage.value.toString())

                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Returns the launched Job, so a caller of getModuleById can join it and wait until the
     * folders are published.
     */
    private fun getCourseListByUser(moduleId: String): Job {
        return viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getCourseListForUser(
                    getToken(),
                    ApiKey,
                    moduleId,
                )

                _isLoading.value = false
                _getCourseListModuleIdResponse.value = response.body()

                // Builds the folder list from the stored response. For example, a folder with
                // three videos, one of which fails to decrypt, keeps two videos with plain URLs.
                val folderList = _getCourseListModuleIdResponse.value?.data?.map { folder ->

                    val updatedVideos = folder.videos?.mapNotNull { video ->
                        try {
                            // A new KeyCryptoConverter is created for each video, and the
                            // decrypted URL replaces the encrypted one in the copied video.
                            val decryptedUrl = video.videoUrl
                                ?.let { KeyCryptoConverter().decryptUrl(it, decKey) }

                            // only keep video if URL is not null or empty
                            if (!decryptedUrl.isNullOrEmpty()) {
                                video.copy(videoUrl = decryptedUrl)
                            } else null
                        } catch (e: Exception) {
                            // if decryption fails, skip this video
                            null
                        }
                    } ?: emptyList()

                    // Folders are always kept, even when every one of their videos was dropped. A
                    // folder whose videos field is null gets an empty list.
                    folder.copy(videos = updatedVideos)

                } ?: emptyList()

// update state
                _folderListState.update {
                    it.copy(
                        folders = folderList
                    )
                }

                // This check runs after the folders are published, so the screen state is updated
                // even when meta.success is false.
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    showLog(_errorMessage.value.toString())

                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Reads courseType from the same state snapshot on each comparison. Courses whose courseFor
     * differs from the type set by setCourseType, including null, are left out.
     */
    fun filterListByType(): List<GetCourseListResponse.Course> {
        return _courseListScreenState.value.courses.filter {
            it.courseFor == _courseListScreenState.value.courseType
        }
    }

    fun setCourseType(courseType: String) {
        _courseListScreenState.update { it.copy(courseType = courseType) }
    }

    private fun getMyCourseUser() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _myCourseScreenState.update { it.copy(isLoading = true) }
                val response = mainRepository.getMyCourseUser(
                    getToken(),
                    ApiKey
                )
                _isLoading.value = false
                _getMyCourseUserResponse.value = response.body()
                // Clears the loading flag and sets the courses in one update. A missing body keeps
                // the earlier courses.
                _myCourseScreenState.update {
                    it.copy(
                        isLoading = false, courses = response.body()?.data ?: it.courses
                    )
                }
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _myCourseScreenState.update { it.copy(isLoading = false) }
                _errorMessage.value = "Something went wrong"
            }
        }
    }


    fun getCourseNotification(courseId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getCourseNotification(
                    getToken(),
                    courseId
                )
                _isLoading.value = false
                // Stores the courseId with the notifications, so the screen can tell which course
                // the list belongs to. A missing body clears the list.
                _notificationScreenState.update {
                    it.copy(
                        notifications = response.body()?.data ?: emptyList(),
                        courseId = courseId
                    )
                }
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }


    // The save of the last position left; a refetch of the positions waits for it
    private var saveStatusJob: Job? = null

    fun postVideoStatus(
        videoId: String, isVideoLive: Boolean, position: String
    ) {
        // Progress is never recorded for live videos, neither locally nor on the server.
        if (isVideoLive) return
        // Updates the local list at once, before the server call. Any entry for this videoId is
        // removed and a new one is appended. Non-numeric text becomes null through toIntOrNull:
        // for example, position "90" gives 90, while "90.5" gives null.
        _videoListState.update { state ->
            state.copy(videoProgressList = state.videoProgressList.filter { it.videoId.toString() != videoId } +
                    TrackingInfoResponse.Data(videoId.toIntOrNull(), position.toIntOrNull()))
        }
        // Only the most recent job is kept here, so getTrackingInfo waits for the save started
        // last.
        saveStatusJob = viewModelScope.launch {
            try {
                // If the token check reports invalid, nothing is sent and no error is shown. The
                // local progress entry added above stays in place.
                if (!checkTokenValidity2()) return@launch
                _isLoading.value = true
                val response = mainRepository.saveStatus(
                    getToken(), SaveStatusRequest(
                        videoId = videoId, videoDuration = position, apiType = "ANDROID"
                    )
                )

                _isLoading.value = false
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    showLog("POST VIDEO RESPONSE ERROR:${response.body()}")
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }


    fun getTrackingInfo(trackingId: Int) {
        // -1 means there is nothing to fetch, so no request is made.
        if (trackingId == -1) return
        viewModelScope.launch {
            // Joins before the try block, so the tracking info read below includes the position
            // just saved. A null or finished job returns at once.
            saveStatusJob?.join()
            try {
                _isLoading.value = true
                val response = mainRepository.trackingInfo(
                    getToken(), trackingId
                )
                _isLoading.value = false
                // Replaces the whole list, including the entries added locally by postVideoStatus.
                // A missing body empties it.
                _videoListState.update { it.copy(videoProgressList = response.body()?.data ?: emptyList()) }
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun getModulesByCourseId(courseId: String) {
        // Clears the old modules first, so the screen does not show another course's modules while
        // the request is running.
        _moduleListScreenState.update { it.copy(modules = emptyList()) }
        getCourseListByCourseId(courseId)
    }

    /**
     * Returns the Job from getCourseListByUser, so callers can wait for the decrypted folders to
     * be published.
     */
    fun getModuleById(moduleId: String): Job {
        return getCourseListByUser(moduleId)
    }

    fun getStudyMaterialListByModuleId(moduleId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getStudyMaterialListByModuleId(
                    getToken(), moduleId
                )
                _isLoading.value = false
                // A missing body clears the study material list rather than keeping the earlier
                // one.
                _studyMaterialListState.update { it.copy(studyMaterialList = response.body()?.data ?: emptyList()) }
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun setVideoList(videoList: List<GetCourseListByModuleIdResponse.Video>) {
        _videoListState.update { it.copy(videoList = videoList) }
    }

    /**
     * A folder with null videos sets an empty video list.
     */
    fun setVideoList(folder: GetCourseListByModuleIdResponse.Folder) {
        _videoListState.update { it.copy(videoList = folder.videos ?: emptyList()) }
    }

    fun setVideo(
        updateVideo: GetCourseListByModuleIdResponse.Video,
        updateIdx: Int,
        isVideoFromResources: Boolean,
    ) {
        // Wraps the flag in Compose state before storing it, so composables reading it from
        // VideoState recompose on change. This local shadows the parameter.
        val isVideoFromResources = mutableStateOf(isVideoFromResources)
        // checkLiveStreamStatus runs asynchronously. The player type is set to LiveVideo right
        // away and may later be reset to Normal if the stream has already completed. A null
        // streamId is sent as an empty string.
        if (updateVideo.isLive == true) {
            checkLiveStreamStatus(updateVideo.streamId ?: "")

            setVideoPlayerType(VideoPlayerType.LiveVideo)
        }

        _videoPlayerState.update { it.copy(video = updateVideo) }
        // The upcoming list is the rest of the current video list after updateIdx. For example,
        // with five videos and updateIdx 1, the videos at indexes 2, 3 and 4 are upcoming. An
        // index past the end gives an empty list.
        _videoState.update {
            it.copy(
                video = updateVideo,
                videoIdx = updateIdx,
                upcomingVideoListState = _videoListState.value.videoList.drop(updateIdx + 1),
                isUpcomingVideosVisible = _videoState.value.isUpcomingVideosVisible,
                isVideoFromResources = isVideoFromResources
            )
        }


    }


    fun setUrl(url: String) {
        _videoUrl.update { it.copy(videoUrl = url) }
    }

    /**
     * Same drop rule as in setVideo. A negative index greater than -1 is not handled specially; an
     * index of -1 returns the whole list.
     */
    fun getUpcomingVideoList(videoIdx: Int): List<GetCourseListByModuleIdResponse.Video> {
        return _videoListState.value.videoList.drop(videoIdx + 1)
    }

    // to checks if there are any upcoming videos in the list
    fun checkUpcomingVideos(): Boolean {
        return _videoState.value.upcomingVideoListState.isNotEmpty()
    }


    /**
     * Appends even if the course is already in the list, unlike toggleCourse, so the same course
     * can appear twice.
     */
    fun addItem(course: GetCourseListResponse.Course) {
        _orderList.update {
            it + course
        }
        showLog(_orderList.value.toString())
    }

    /**
     * Membership uses equals. Removal with minus drops only the first matching element.
     */
    fun toggleCourse(course: GetCourseListResponse.Course) {
        _orderList.update { currentList ->
            if (currentList.contains(course)) {
                currentList - course   // remove only if exists
            } else {
                currentList + course   // add if not already present
            }
        }
    }

    fun clearOrderList() {
        _orderList.value = emptyList()
    }


    fun getRecommendation(courseId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getRecommendation(
                    getToken(), ApiKey, courseId
                )

                _isLoading.value = false
                // The whole response is exposed through a MutableLiveData getter, so observers
                // also receive a null body.
                _getRecommendationList.value = response.body()
                if (response.body()?.meta?.success!!.not()) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Asks for navigation to login only when the check reports invalid. A failed request counts as
     * valid and leaves the user where they are.
     */
    fun checkTokenValidity() {
        checkTokenValidity { isValid ->
            if (!isValid) {
                _navigateToLogin.value = true

            }
        }
    }


    // Validates the token on the IO dispatcher; a failed call counts as valid
    private suspend fun checkTokenValidity2(): Boolean {
        // Runs on the IO dispatcher, so the LiveData are written with postValue, which is the form
        // allowed off the main thread.
        return withContext(Dispatchers.IO) {
            try {
                val response = mainRepository.validateToken(authToken = getToken())

                try {
                    // handling the response
                    if (response.body()?.meta?.code == "401") {
                        // A meta code of "401" means invalid. Any other code is decided by
                        // data.success, and a missing value counts as invalid.
                        _errorMessage.postValue(response.body()?.meta?.displayMessage)
                        return@withContext false
                    }
                    response.body()?.data?.success == true
                } catch (e: Exception) {
                    _isLoading.postValue(false)
                    _errorMessage.postValue("Something went wrong")
                    true
                }

            } catch (e: Exception) {
                _isLoading.postValue(false)
                _errorMessage.postValue("Something went wrong")
                true
            }
        }
    }


    private fun checkTokenValidity(onResult: (Boolean) -> Unit) {
        // Skips the check entirely once navigation to login has been requested, so repeated checks
        // do not run again.
        if (_navigateToLogin.value) return
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.validateToken(
                    authToken = getToken()
                )
                _isLoading.value = false
                // The raw response is stored before the 401 check, so observers of
                // validTokenResponse also see invalid results.
                _validTokenResponse.value = response.body()

                if (response.body()?.meta?.code == "401") {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                    onResult(false)
                    return@launch
                }
                onResult(response.body()?.data?.success == true)
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
                // A network or parsing failure reports the token as valid, so connectivity errors
                // do not send the user to login.
                onResult(true)
            }
        }

    }

    fun updateShowAddressRequiredDialog() {
        // Flips the current value, so each call opens or closes the dialog.
        _showAddressRequiredDialog.value = !_showAddressRequiredDialog.value
    }

    fun clearProgressScreenState() {
        _showAddressRequiredDialog.value = false
        _courseServiceList.value = emptyList()
        // Resets the address dialog flag, the service list and the module network-error flag set
        // by loadProgressScreenData, ready for the next visit.
        _moduleListScreenState.update { state -> state.copy(networkError = false) }
    }

    fun checkAddressRequired(courseId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.checkAddressRequired(
                    courseId, getToken()
                )
                _isLoading.value = false
                // A missing body or success field hides the dialog. meta.success is not checked
                // here.
                _showAddressRequiredDialog.value = response.body()?.data?.success ?: false
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Declared below the methods that use it. Kotlin initializes properties in declaration order
     * during construction, and these methods only run after construction is done.
     */
    internal val _showAddressRequiredDialog = MutableStateFlow(false)
    val showAddressRequiredDialog: StateFlow<Boolean> = _showAddressRequiredDialog.asStateFlow()


    // mocktest screen code
    private val _mockTests =
        MutableStateFlow<List<GetTestifyResponse.Data>>(listOf(GetTestifyResponse.Data()))
    /**
     * Starts with one default entry instead of an empty list. A response without data replaces it
     * with an empty list.
     */
    val mockTests: StateFlow<List<GetTestifyResponse.Data>> = _mockTests.asStateFlow()

    fun getAllTestByCourseId(courseId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getAllTestFromTestSeries(getToken(), courseId)

                _isLoading.value = false

                //process the response
                _mockTests.value = response.body()?.data ?: emptyList()
            } catch (e: Exception) {
                _isLoading.value = false
                showLog("exception:${e}")
                showLog("unable to get response")
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    // code to run invoice screen
    fun getCourseInvoice() {
        // The three outcomes are a failed meta, an empty list and a filled list. Each writes a
        // different invoice screen state, and the first two return early.
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.getCourseInvoice(getToken())
                _isLoading.value = false

                val reponse = response.body()
                // A missing body or meta makes the !! throw. The catch then puts the generic
                // message into both the invoice state and errorMessage.
                if (!reponse?.meta?.success!!) {
                    _courseInvoiceScreenState.update { it.copy(errorMessage = reponse?.meta?.displayMessage) }
                    _errorMessage.value = reponse?.meta?.displayMessage
                    return@launch
                }
                // Only a present but empty list counts as empty. A null data field skips this
                // branch and ends up below with isListEmpty false and an empty list.
                if (reponse?.data?.isEmpty() == true) {
                    _courseInvoiceScreenState.update { it ->
                        it.copy(
                            isListEmpty = true,
                            invoiceList = emptyList(),
                            errorMessage = "No Invoice Found"
                        )
                    }
                    return@launch
                }
                _courseInvoiceScreenState.update { it ->
                    it.copy(
                        isListEmpty = false, invoiceList = response.body()?.data ?: emptyList()
                    )
                }


            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
                _courseInvoiceScreenState.update { it.copy(errorMessage = "Something went wrong") }
            }
        }
    }

    // live stream player state
    private val _liveStreamPlayerState = MutableStateFlow(LiveStreamPlayerState())
    val liveStreamPlayerState: StateFlow<LiveStreamPlayerState> = _liveStreamPlayerState.asStateFlow()


    fun checkLiveStreamStatus(streamId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = mainRepository.checkLiveStreamStatus(streamId, getToken())
                // Completion is detected by exact match on the display text. When it matches, the
                // player falls back to Normal and the live stream state is left unchanged.
                if (response.body()?.meta?.displayMessage == "Live stream has already been completed") {
                    setVideoPlayerType(VideoPlayerType.Normal)
                } else {
                    // Each missing field is stored as an empty string, so the live player never
                    // sees null values.
                    _liveStreamPlayerState.update {
                        it.copy(
                            videoTitle = response.body()?.data?.title ?: "",
                            status = response.body()?.data?.status ?: "",
                            chatUrl = response.body()?.data?.chatUrl ?: "",
                            chatRoomId = response.body()?.data?.chatRoomId ?: "",
                            streamId = response.body()?.data?.streamId ?: "",
                            liveStreamStatusDisplayMessage = response.body()?.meta?.displayMessage ?: ""
                        )
                    }
                }

                _isLoading.value = false
                // Checked after the state update, so a failed response still fills the live stream
                // state from whatever data it holds.
                if (!response.body()?.meta?.success!!) {
                    _errorMessage.value = response.body()?.meta?.displayMessage
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "Something went wrong"
            }
        }
    }

    fun clearLiveStreamState() {
        // Keeps videoTitle and clears the other live fields. The player type is also reset to
        // Normal.
        _liveStreamPlayerState.update {
            it.copy(
                status = "", chatUrl = "", chatRoomId = "", streamId = "", liveStreamStatusDisplayMessage = ""
            )
        }
        _videoPlayerType.value = VideoPlayerType.Normal
    }

    fun updateNavigateToLogin() {
        _navigateToLogin.value = true
    }

    /**
     * There are two player modes: setVideo chooses LiveVideo for live videos, and
     * checkLiveStreamStatus or clearLiveStreamState switch back to Normal.
     */
    sealed class VideoPlayerType {
        object LiveVideo : VideoPlayerType()
        object Normal : VideoPlayerType()
    }

    private val _videoPlayerType = MutableStateFlow<VideoPlayerType>(VideoPlayerType.Normal)
    var videoPlayerType: StateFlow<VideoPlayerType> = _videoPlayerType.asStateFlow()

    fun setVideoPlayerType(videoPlayerType: VideoPlayerType) {
        _videoPlayerType.value = videoPlayerType
    }


    /**
     * True while loadProgressScreenData runs, separate from the shared isLoading flag.
     */
    private val _progressScreenStateLoader = MutableStateFlow(false)
    val progressScreenStateLoader: StateFlow<Boolean> = _progressScreenStateLoader.asStateFlow()

    fun loadProgressScreenData(courseId: String) {
        viewModelScope.launch {
            _progressScreenStateLoader.value = true


            try {
                // Inside a supervisorScope, a failing child coroutine does not cancel its
                // siblings. An exception thrown by the block itself still reaches the catch below.
                supervisorScope {
                   ProgressScreenLoader(this@GetCoursesViewModel, courseId)(this)
                }
            } catch (e: Exception) {
                // On failure the screen shows no modules and a network error flag, which
                // clearProgressScreenState later resets. The exception's message is used when it
                // has one.
                _moduleListScreenState.update { it.copy(modules = emptyList(), networkError = true) }
                _errorMessage.value =
                    e.localizedMessage ?: "Something went wrong"
            } finally {
                // Turns the loader off whether loading succeeded or failed.
                _progressScreenStateLoader.value = false
            }
        }
    }

    internal suspend fun safeFetchModules(courseId: String): List<GetCourseListByCourseIdResponse.Module> {
        // The 8 second limit covers both attempts together, not each one. For example, a first
        // attempt that fails after 6 seconds leaves about 2 seconds for the retry.
        return withTimeout(8_000) {
            retry(times = 1) {
                fetchModulesForCourse(courseId)
            }
        }
    }

    internal suspend fun safeFetchCourseServices(courseId: String): List<String> {
        return withTimeout(8_000) {
            retry(times = 1) {
                CourseServicesFetch(this@GetCoursesViewModel, courseId)()
            }
        }
    }


    /**
     * Same pattern with a 6 second limit over both attempts, and no result is returned.
     */
    internal suspend fun safeGetCourseNotification(courseId: String) {
        withTimeout(6_000) {
            retry(times = 1) {
                safeGetCourseNotificationCall(courseId)
            }
        }
    }

    /**
     * Same 6 second, one-retry pattern as the notification call, and no result is returned.
     */
    internal suspend fun safeCheckAddressRequired(courseId: String) {
        withTimeout(6_000) {
            retry(times = 1) {
                AddressRequiredCheck(this@GetCoursesViewModel, courseId)()
            }
        }
    }
    /**
     * Runs the block at most times + 1 times and returns the first success. With times = 1, a
     * failure sets attempts to 1 and the block runs again; a second failure sets attempts to 2,
     * and that exception is rethrown.
     */
    private suspend fun <T> retry(times: Int = 1, block: suspend () -> T): T {
        var attempts = 0
        while (true) {
            // This check is never reached by the loop, because the catch already rethrows once
            // attempts passes times.
            if (attempts > times) throw IllegalStateException("Unreachable code")
            try {
                return block()
            } catch (e: Throwable) {
                attempts++
                if (attempts > times) throw e
            }
        }
    }
}
