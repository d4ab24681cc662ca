/*
 * Wraps each backend endpoint in a suspend function that forwards its arguments to the shared
 * service RetrofitInstance.api. Most wrappers add the fixed device-type header "ANDROID", and many
 * also add the JSON content type. The class holds no state and enforces no order between calls, so
 * any sequencing of login, purchase or test steps is up to the callers. Results come back as raw
 * Retrofit Response objects: a non-2xx status arrives as an unsuccessful Response with a null body
 * rather than as an exception, while network failures are thrown from the suspend call. The
 * postal-code lookup alone goes through RetrofitInstance2 instead.
 */
package com.fenvivia.drupsc.data.domain

import com.fenvivia.drupsc.data.model.AddAddressRequest
import com.fenvivia.drupsc.data.model.AddAddressResponse
import com.fenvivia.drupsc.data.model.CourseId
import com.fenvivia.drupsc.data.model.CourseMaterialResponse
import com.fenvivia.drupsc.data.model.CourseRecommendationResponse
import com.fenvivia.drupsc.data.model.CreateDoubtRequest
import com.fenvivia.drupsc.data.model.CreateDoubtResponse
import com.fenvivia.drupsc.data.model.CreateOrderRequest
import com.fenvivia.drupsc.data.model.CreateOrderResponse
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.data.model.DailyTaskRequest
import com.fenvivia.drupsc.data.model.GetAddressResponse
import com.fenvivia.drupsc.data.model.GetCAByDateRequest
import com.fenvivia.drupsc.data.model.GetCompleteConversationResponse
import com.fenvivia.drupsc.data.model.GetCourseInvoiceReponse
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.data.model.GetCourseServiceResponse
import com.fenvivia.drupsc.data.model.GetEnhancedResultResponse
import com.fenvivia.drupsc.data.model.GetHostSectionResponse
import com.fenvivia.drupsc.data.model.GetMonthlyCAResponse
import com.fenvivia.drupsc.data.model.GetProfileResponse
import com.fenvivia.drupsc.data.model.GetStudyMaterialListByModuleIdResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswerResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswersRequest
import com.fenvivia.drupsc.data.model.GetTestifyResponse
import com.fenvivia.drupsc.data.model.GetTopicAnalysisResponse
import com.fenvivia.drupsc.data.model.GetWeeklyCARequest
import com.fenvivia.drupsc.data.model.GetYearlyCAResponse
import com.fenvivia.drupsc.data.model.LectureUpdateResponse
import com.fenvivia.drupsc.data.model.LiveStreamResponse
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.LoginOtpResponse
import com.fenvivia.drupsc.data.model.PaymentStatusRequest
import com.fenvivia.drupsc.data.model.RazorpayAuthResponse
import com.fenvivia.drupsc.data.model.SaveStatusRequest
import com.fenvivia.drupsc.data.model.SaveStatusResponse
import com.fenvivia.drupsc.data.model.SaveTaskRequest
import com.fenvivia.drupsc.data.model.SaveTaskResponse
import com.fenvivia.drupsc.data.model.SaveTokenRequest
import com.fenvivia.drupsc.data.model.SendNotificationRequest
import com.fenvivia.drupsc.data.model.StatusResponse
import com.fenvivia.drupsc.data.model.SubmitAdditionalDetailsRequest
import com.fenvivia.drupsc.data.model.SubmitAdditionalDetailsResponse
import com.fenvivia.drupsc.data.model.SubmitAnswerRequest
import com.fenvivia.drupsc.data.model.SubmitDetailsRequest
import com.fenvivia.drupsc.data.model.SubmitDetailsResponse
import com.fenvivia.drupsc.data.model.SuccessResponse
import com.fenvivia.drupsc.data.model.TaskCompletionRequest
import com.fenvivia.drupsc.data.model.TaskCompletionResponse
import com.fenvivia.drupsc.data.model.TaskResponse
import com.fenvivia.drupsc.data.model.TestSeriesCheckAttemptResponse
import com.fenvivia.drupsc.data.model.TestSeriesRequest
import com.fenvivia.drupsc.data.model.TestSeriesResultRequest
import com.fenvivia.drupsc.data.model.TestSeriesResultResponse
import com.fenvivia.drupsc.data.model.TestSeriesStartAttemptResponse
import com.fenvivia.drupsc.data.model.TestSeriesSubmitAnswerResponse
import com.fenvivia.drupsc.data.model.TestifyQuestionSeriesResponse
import com.fenvivia.drupsc.data.model.TrackingInfoResponse
import com.fenvivia.drupsc.data.model.ValidTokenResponse
import com.fenvivia.drupsc.data.model.VerifyOtpRequest
import com.fenvivia.drupsc.data.model.VerifyOtpResponse

import retrofit2.Response

/**
 * Each method is a single delegated call, so instances are interchangeable. Whichever call comes
 * first builds the lazy client in RetrofitInstance, or in RetrofitInstance2 for the postal-code
 * lookup. Callers should check isSuccessful before reading body().
 */
class MainRepository {

    suspend fun requestOtp(
        authToken: String,
        mobileNumber: LoginOtpRequest
    ): Response<LoginOtpResponse> {
        // The whole request object is forwarded unchanged, whatever the parameter name suggests;
        // authToken is the login API key.
        return RetrofitInstance.api.requestOtp(
            xApiKey = authToken, xDeviceType = "ANDROID",
            mobileNumber = mobileNumber
        )
    }

    /**
     * Sends the stored token to the validity endpoint with no local expiry check, so every call
     * costs a network round trip.
     */
    suspend fun validateToken(
        authToken: String
    ): Response<ValidTokenResponse> {
        return RetrofitInstance.api.checkTokenValidity(
            authToken = authToken, xDeviceType = "ANDROID"
        )
    }

    /**
     * Uses the same API-key style of header as requestOtp. The VerifyOtpRequest is forwarded
     * exactly as the caller built it.
     */
    suspend fun submitOtp(
        xApiKey: String,
        otp: VerifyOtpRequest
    ): Response<VerifyOtpResponse> {
        // Only the key is sent. This call takes no auth token.
        return RetrofitInstance.api.submitOtp(
            xApiKey = xApiKey,
            xDeviceType = "ANDROID",
            otp = otp
        )
    }

    /**
     * Unlike saveStatus or createOrder, this call sets no explicit content type, only the token
     * and the device type.
     */
    suspend fun submitDetails(
        authToken: String,
        details: SubmitDetailsRequest
    ): Response<SubmitDetailsResponse> {
        return RetrofitInstance.api.submitDetails(
            authToken = authToken,
            xDeviceType = "ANDROID",
            details = details
        )
    }

    /**
     * Has the same header shape as submitDetails but its own request and response types, so both
     * steps are sent as separate calls.
     */
    suspend fun submitAdditionalDetails(
        authToken: String,
        details: SubmitAdditionalDetailsRequest
    ): Response<SubmitAdditionalDetailsResponse> {
        return RetrofitInstance.api.submitAdditionalDetails(
            authToken = authToken,
            xDeviceType = "ANDROID",
            details = details
        )
    }

    /**
     * Reads the profile with only the token, so the result reflects whatever account that token
     * belongs to.
     */
    suspend fun profileDetails(
        authToken: String
    ): Response<GetProfileResponse> {
        return RetrofitInstance.api.profileDetails(
            authToken = authToken,
            xDeviceType = "ANDROID"
        )
    }

    suspend fun getCourseListForUser(
        authToken: String,
        xApiKey: String,
        moduleId: String
    ): Response<GetCourseListByModuleIdResponse> {
        // Needs both the auth token and the API key.
        return RetrofitInstance.api.getCourseListForUser(
            authToken = authToken,
            xApiKey = xApiKey,
            xDeviceType = "ANDROID",
            moduleId = moduleId
        )
    }


    /**
     * The module id is forwarded as a raw String with no parsing or empty check.
     */
    suspend fun getCourseMaterial(
        authToken: String,
        moduleId: String
    ): Response<CourseMaterialResponse> {
        return RetrofitInstance.api.getCourseMaterial(
            authToken = authToken,
            xDeviceType = "ANDROID",
            moduleId = moduleId
        )
    }

    /**
     * Shares the module id convention with getCourseMaterial but returns a separate list type.
     */
    suspend fun getStudyMaterialListByModuleId(
        authToken: String,
        moduleId: String
    ): Response<GetStudyMaterialListByModuleIdResponse> {
        return RetrofitInstance.api.getStudyMaterialListByModuleId(
            authToken = authToken,
            xDeviceType = "ANDROID",
            moduleId = moduleId
        )
    }

    /**
     * Arguments go by position, so their order must match the first two parameters of
     * ApiService.getMyCourseUser. No device type is passed here, unlike most wrappers.
     */
    suspend fun getMyCourseUser(
        authToken: String,
        xApiKey: String
    ): Response<GetCourseListResponse> {
        return RetrofitInstance.api.getMyCourseUser(
            authToken, xApiKey
        )
    }

    /**
     * Sets the JSON content type explicitly alongside the token, as the other body-carrying calls
     * below do.
     */
    suspend fun saveStatus(
        authToken: String,
        saveStatusDetails: SaveStatusRequest
    ): Response<SaveStatusResponse> {
        return RetrofitInstance.api.saveStatus(
            contentType = "application/json",
            xDeviceType = "ANDROID",
            authToken = authToken,
            saveStatusDetails = saveStatusDetails
        )
    }


    /**
     * The tracking id is an Int, unlike the String course and module ids elsewhere, and is
     * forwarded unchecked.
     */
    suspend fun trackingInfo(
        authToken: String,
        trackingId: Int
    ): Response<TrackingInfoResponse> {
        return RetrofitInstance.api.trackingInfo(
            authToken = authToken,
            xDeviceType = "ANDROID",
            trackingId = trackingId
        )
    }

    /**
     * Creates an order from the caller's CreateOrderRequest. Its response is what a caller has on
     * hand before paymentStatusCheck.
     */
    suspend fun createOrder(
        authToken: String,
        createOrderRequest: CreateOrderRequest
    ): Response<CreateOrderResponse> {
        return RetrofitInstance.api.createOrder(
            contentType = "application/json",
            authToken = authToken,
            xDeviceType = "ANDROID",
            createOrderRequest = createOrderRequest
        )
    }

    /**
     * The positional token must stay first in ApiService.razorpayAuth's parameter list, or it
     * would bind to a different argument.
     */
    suspend fun razorpayAuth(
        authToken: String,
    ): Response<RazorpayAuthResponse> {
        // The token is passed by position; only the device type is named.
        return RetrofitInstance.api.razorpayAuth(
            authToken, xDeviceType = "ANDROID"
        )
    }

    /**
     * Needs no token or header, so it can be called before any sign-in step.
     */
    suspend fun getHostSection(): Response<GetHostSectionResponse> {
        return RetrofitInstance.api.getHostSection()
    }

    /**
     * The monthly request object is of type GetWeeklyCARequest and reaches the service under the
     * getWeeklyCARequest name. Only xApiKey authenticates it.
     */
    suspend fun getMonthlyCA(
        xApiKey: String,
        getMonthlyCARequest: GetWeeklyCARequest
    ): Response<GetMonthlyCAResponse> {
        return RetrofitInstance.api.getMonthlyCA(
            contentType = "application/json",
            xDeviceType = "ANDROID",
            xApiKey = xApiKey, getWeeklyCARequest = getMonthlyCARequest
        )
    }

    /**
     * The public name differs from the service method getCAByDate. The date itself travels inside
     * GetCAByDateRequest.
     */
    suspend fun getDailyCA(
        xApiKey: String,
        getCAByDateRequest: GetCAByDateRequest
    ): Response<DailyCurrentAffairsResponse> {
        return RetrofitInstance.api.getCAByDate(
            contentType = "application/json",
            xDeviceType = "ANDROID",
            xApiKey = xApiKey,
            getCAByDateRequest = getCAByDateRequest
        )
    }

    /**
     * Course id is a plain String here, while getRecommendation wraps it in CourseId.
     */
    suspend fun getCourseNotification(
        authToken: String,
        courseId: String
    ): Response<LectureUpdateResponse> {
        return RetrofitInstance.api.getCourseNotification(
            authToken = authToken,
            xDeviceType = "ANDROID",
            courseId = courseId
        )
    }

    /**
     * Returns the generic SuccessResponse, which is shared with sendNotification and saveToken, so
     * callers cannot tell these replies apart by type.
     */
    suspend fun paymentStatusCheck(
        authToken: String,
        paymentStatusRequest: PaymentStatusRequest
    ): Response<SuccessResponse> {
        return RetrofitInstance.api.paymentStatusCheck(
            contentType = "application/json",
            xDeviceType = "ANDROID",
            authToken = authToken,
            paymentStatusRequest = paymentStatusRequest
        )
    }


    /**
     * Same header set as paymentStatusCheck. Only the body type differs.
     */
    suspend fun sendNotification(
        authToken: String,
        sendNotificationRequest: SendNotificationRequest
    ): Response<SuccessResponse> {
        return RetrofitInstance.api.sendNotification(
            contentType = "application/json",
            xDeviceType = "ANDROID",
            authToken = authToken,
            sendNotificationRequest = sendNotificationRequest
        )
    }

    /**
     * Same header set as paymentStatusCheck. The SaveTokenRequest body is forwarded as built.
     */
    suspend fun saveToken(
        authToken: String,
        saveTokenRequest: SaveTokenRequest
    ): Response<SuccessResponse> {
        return RetrofitInstance.api.saveToken(
            contentType = "application/json",
            xDeviceType = "ANDROID",
            authToken = authToken,
            saveTokenRequest = saveTokenRequest
        )
    }

    /**
     * Wraps the raw id before sending, so a caller's "abc" reaches the service as CourseId("abc").
     * It is the only wrapper here that builds a request object itself.
     */
    suspend fun getRecommendation(
        authToken: String,
        xApiKey: String,
        courseId: String
    ): Response<CourseRecommendationResponse> {
        return RetrofitInstance.api.getRecommendation(
            authToken = authToken,
            contentType = "application/json",
            xDeviceType = "ANDROID",
            courseId = CourseId(courseId),
            xApiKey = xApiKey
        )
    }

    /**
     * Takes no token or headers, like getHostSection, so it works before login.
     */
    suspend fun checkUpdate(): Response<StatusResponse> {
        return RetrofitInstance.api.checkUpdate()
    }

    /**
     * The token is positional and must remain the first parameter of ApiService.getCourseInvoice.
     */
    suspend fun getCourseInvoice(authToken: String): Response<GetCourseInvoiceReponse> {
        return RetrofitInstance.api.getCourseInvoice(
            authToken,
            xDeviceType = "ANDROID"
        )
    }


    /**
     * Named arguments let the content type come last here without changing binding.
     */
    suspend fun getDailyTasks(
        authToken: String,
        dailyTaskRequest: DailyTaskRequest
    ): Response<TaskResponse> {
        return RetrofitInstance.api.getDailyTasks(
            authToken = authToken,
            xDeviceType = "ANDROID",
            dailyTaskRequest = dailyTaskRequest,
            contentType = "application/json"
        )
    }

    /**
     * The public name differs from the service method saveTask. The headers are the same as
     * getDailyTasks.
     */
    suspend fun saveDailyTask(
        authToken: String,
        saveTaskRequest: SaveTaskRequest
    ): Response<SaveTaskResponse> {
        return RetrofitInstance.api.saveTask(
            authToken = authToken,
            xDeviceType = "ANDROID",
            saveTaskRequest = saveTaskRequest,
            contentType = "application/json"
        )
    }


    /**
     * Same header set as getDailyTasks. Only the request and response types change.
     */
    suspend fun taskCompletion(
        authToken: String,
        taskCompletionRequest: TaskCompletionRequest
    ): Response<TaskCompletionResponse> {
        return RetrofitInstance.api.taskCompletion(
            authToken = authToken,
            xDeviceType = "ANDROID",
            taskCompletionRequest = taskCompletionRequest,
            contentType = "application/json"
        )
    }


    /**
     * Creates a doubt from the caller's request, and getCompleteConversation reads conversations
     * back.
     */
    suspend fun createDoubt(
        authToken: String,
        createDoubtRequest: CreateDoubtRequest
    ): Response<CreateDoubtResponse> {
        return RetrofitInstance.api.createDoubt(
            authToken = authToken,
            xDeviceType = "ANDROID",
            createDoubtRequest = createDoubtRequest,
            contentType = "application/json"
        )
    }


    /**
     * Needs only the token. No conversation id is passed, so what comes back is selected by the
     * server from the token.
     */
    suspend fun getCompleteConversation(authToken: String): Response<GetCompleteConversationResponse> {
        return RetrofitInstance.api.getCompleteConversation(
            authToken = authToken,
            xDeviceType = "ANDROID"
        )
    }

    /**
     * Takes courseId before authToken, the reverse of most wrappers. Named arguments keep the
     * service binding correct, but positional callers of this method must mind the order.
     */
    suspend fun checkAddressRequired(courseId: String, authToken: String): Response<AddAddressResponse> {
        return RetrofitInstance.api.addressRequired(
            courseId = courseId,
            authToken = authToken,
            xDeviceType = "ANDROID"
        )
    }


    /**
     * Goes through RetrofitInstance2 rather than the main client, sending only the pin code with
     * no token or device header.
     */
    suspend fun getAddressByPostalCode(pinCode: String): Response<GetAddressResponse>{
        return RetrofitInstance2.api.fetchAddress(pinCode)
    }

    /**
     * Returns the same AddAddressResponse type as checkAddressRequired and updateTimer.
     */
    suspend fun submitAddressDetails(authToken: String, addAddressRequest: AddAddressRequest): Response<AddAddressResponse>{
        return RetrofitInstance.api.submitAddressDetails(
            xDeviceType = "ANDROID",
            contentType = "application/json",
            authToken = authToken,
            addAddressRequest = addAddressRequest
        )
    }

    /**
     * Lists a course's tests. The page-by-page question fetch is getQuestionByCourse.
     */
    suspend fun getAllTestFromTestSeries(authToken: String, courseId: String): Response<GetTestifyResponse>{
        return RetrofitInstance.api.getAllTestFromTestSeries(authToken = authToken, xDeviceType = "ANDROID", courseId = courseId)
    }

    /**
     * A caller steps through results by changing page while keeping size fixed.
     */
    suspend fun getQuestionByCourse(authToken: String, courseId: String, page: Int, size: Int): Response<TestifyQuestionSeriesResponse>{
        // Both page and size are forwarded without any range check.
        return RetrofitInstance.api.getQuestionByCourse(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            courseId = courseId,
            page = page, size = size
        )
    }

    /**
     * Shares TestSeriesRequest with checkTestAttempt. The start response is what a caller has on
     * hand before submitting answers.
     */
    suspend fun startAttempt(authToken: String, testSeriesRequest: TestSeriesRequest): Response<TestSeriesStartAttemptResponse>{
        return RetrofitInstance.api.startAttempt(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesRequest = testSeriesRequest
        )
    }

    /**
     * Each call sends one SubmitAnswerRequest, so a test with many answers makes many calls.
     */
    suspend fun submitAnswer(authToken: String, submitAnswerRequest: SubmitAnswerRequest): Response<TestSeriesSubmitAnswerResponse>{
        return RetrofitInstance.api.submitAnswer(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            submitAnswerRequest = submitAnswerRequest
        )
    }

    /**
     * Reads back answers already sent through submitAnswer for the attempt described in the
     * request.
     */
    suspend fun getSubmittedAnswers(authToken: String, getSubmittedAnswersRequest: GetSubmittedAnswersRequest): Response<GetSubmittedAnswerResponse>{
        return RetrofitInstance.api.getSubmittedAnswers(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            getSubmittedAnswersRequest = getSubmittedAnswersRequest
        )
    }

    /**
     * TestSeriesResultRequest is shared with updateTimer, getTestResult, getTestTopicAnalysis and
     * getEnhancedResult. This method and getTestResult both return TestSeriesResultResponse.
     */
    suspend fun submitTest(authToken: String, testSeriesResultRequest: TestSeriesResultRequest): Response<TestSeriesResultResponse>{
        return RetrofitInstance.api.submitTest(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesResultRequest = testSeriesResultRequest
        )
    }

    /**
     * Returns AddAddressResponse despite being a timer call, so callers parse that type here.
     */
    suspend fun updateTimer(authToken: String, testSeriesResultRequest: TestSeriesResultRequest): Response<AddAddressResponse>{
        return RetrofitInstance.api.updateTimer(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesResultRequest = testSeriesResultRequest
        )
    }

    /**
     * Uses the same request type as startAttempt but its own check response type.
     */
    suspend fun checkTestAttempt(authToken: String, testSeriesRequest: TestSeriesRequest): Response<TestSeriesCheckAttemptResponse>{
        return RetrofitInstance.api.checkTestAttempt(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesRequest = testSeriesRequest
        )
    }

    /**
     * Same request type and same response type as submitTest, so a caller can use either to get a
     * result object.
     */
    suspend fun getTestResult(authToken: String, testSeriesResultRequest: TestSeriesResultRequest): Response<TestSeriesResultResponse>{
        return RetrofitInstance.api.getTestResult(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesResultRequest = testSeriesResultRequest
        )
    }

    /**
     * Same request type as the other result calls. Only the response type differs.
     */
    suspend fun getTestTopicAnalysis(authToken: String, testSeriesResultRequest: TestSeriesResultRequest): Response<GetTopicAnalysisResponse>{
        return RetrofitInstance.api.getTestTopicAnalysis(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesResultRequest = testSeriesResultRequest
        )
    }

    /**
     * Another view over the same TestSeriesResultRequest, with its own response type.
     */
    suspend fun getEnhancedResult(authToken: String, testSeriesResultRequest: TestSeriesResultRequest): Response<GetEnhancedResultResponse>{
        return RetrofitInstance.api.getEnhancedResult(
            authToken = authToken,
            xDeviceType = "ANDROID",
            contentType = "application/json",
            testSeriesResultRequest = testSeriesResultRequest
        )
    }

    /**
     * Takes no token, only fixed headers, so it is usable without login.
     */
    suspend fun getYearlyCA(): Response<GetYearlyCAResponse>{
        return RetrofitInstance.api.getYearlyCa(contentType = "application/json", xDeviceType = "ANDROID")
    }

    /**
     * Takes courseId before authToken, like checkAddressRequired, and binds by name.
     */
    suspend fun getCourseServiceResponse(courseId: String, authToken: String): Response<GetCourseServiceResponse>{
        return RetrofitInstance.api.getCourseServices(authToken = authToken, xDeviceType = "ANDROID", contentType = "application/json", courseId = courseId)
    }

    /**
     * Takes streamId before authToken. The stream id is forwarded as a raw String.
     */
    suspend fun checkLiveStreamStatus(streamId: String, authToken: String): Response<LiveStreamResponse>{
        return RetrofitInstance.api.checkLiveStreamStatus(authToken = authToken, xDeviceType = "ANDROID", contentType = "application/json", streamId = streamId)
    }



}
