/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend for test series, course
 * catalogue and materials, payments, current affairs, to-do tasks, notifications and login.
 * Retrofit builds the implementation, and each suspend method turns its annotations into one
 * request: the path from the verb annotation, headers and query or path values from parameters,
 * and an optional JSON-style body from the @Body object. Credentials are not stored here. Every
 * caller passes the Authorization token, x-api-key and x-device-type strings it needs on each
 * call. Several request and response types are shared across endpoints, so changing one model
 * class affects every method that uses it.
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
import com.fenvivia.drupsc.data.model.GetCAByDateRequest
import com.fenvivia.drupsc.data.model.GetCompleteConversationResponse
import com.fenvivia.drupsc.data.model.GetCourseInvoiceReponse
import com.fenvivia.drupsc.data.model.GetCourseListByCourseIdResponse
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
import com.fenvivia.drupsc.data.model.GetWeeklyCAResponse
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit.create generates this interface's implementation, and relative paths are resolved
 * against the configured base URL. Because each method returns Response<T>, a non-2xx reply does
 * not throw: isSuccessful is false, body() is null and the error text is in errorBody(). Network
 * failures and body conversion errors do throw from the suspend call, so callers must catch them.
 */
interface ApiService {

    /**
     * The courseId value fills the {courseId} segment and is percent-encoded by Retrofit. A slash
     * inside the id therefore becomes %2F rather than an extra path segment, and an id of "." or
     * ".." is rejected with IllegalArgumentException.
     */
    @GET("v1/test-series/get-all-test/{courseId}")
    suspend fun getAllTestFromTestSeries(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Path("courseId") courseId: String
    ): Response<GetTestifyResponse>

    /**
     * Pages questions through the page and size query parameters, sent for example as
     * ?page=2&size=20. On a GET with no body, Retrofit parses the Content-Type argument as a media
     * type and sends it as a plain header. A malformed value throws IllegalArgumentException while
     * the request is built.
     */
    @GET("v1/test-series/get-questions/{courseId}")
    suspend fun getQuestionByCourse(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Path("courseId") courseId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Response<TestifyQuestionSeriesResponse>


    /**
     * checkTestAttempt and startAttempt take the same TestSeriesRequest type, so a caller can
     * build one body and send it to both endpoints.
     */
    @POST("v1/test-series/check-test-attempt")
    suspend fun checkTestAttempt(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesRequest: TestSeriesRequest,
    ): Response<TestSeriesCheckAttemptResponse>

    /**
     * Returns a response type separate from the check call, so its fields are parsed independently
     * of TestSeriesCheckAttemptResponse.
     */
    @POST("v1/test-series/start-attempt")
    suspend fun startAttempt(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesRequest: TestSeriesRequest,
    ): Response<TestSeriesStartAttemptResponse>


    /**
     * TestSeriesResultRequest is the body for this call and also for getEnhancedResult,
     * getTestTopicAnalysis, submitTest and updateTimer. A field added to that class is sent to all
     * six endpoints.
     */
    @POST("v1/test-series/get-test-result")
    suspend fun getTestResult(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesResultRequest: TestSeriesResultRequest,
    ): Response<TestSeriesResultResponse>

    /**
     * Same body as getTestResult, but the reply is decoded into GetEnhancedResultResponse, so the
     * two results cannot be read through one type.
     */
    @POST("v1/test-series/get-enhanced-result")
    suspend fun getEnhancedResult(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesResultRequest: TestSeriesResultRequest,
    ): Response<GetEnhancedResultResponse>

    /**
     * Posts the shared result request and decodes the topic breakdown into
     * GetTopicAnalysisResponse.
     */
    @POST("v1/test-series/get-topic-analysis")
    suspend fun getTestTopicAnalysis(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesResultRequest: TestSeriesResultRequest,
    ):Response<GetTopicAnalysisResponse>

    @POST("v1/test-series/submit-answer")
    suspend fun submitAnswer(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body submitAnswerRequest: SubmitAnswerRequest,
    ): Response<TestSeriesSubmitAnswerResponse>



    /**
     * Reads back answers already submitted, using its own request type rather than the shared
     * result request.
     */
    @POST("v1/test-series/get-submitted-answers")
    suspend fun getSubmittedAnswers(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body getSubmittedAnswersRequest: GetSubmittedAnswersRequest,
    ): Response<GetSubmittedAnswerResponse>


    /**
     * Its reply is decoded into the same TestSeriesResultResponse as getTestResult, so one parsing
     * path can handle both the submit reply and a later result fetch.
     */
    @POST("v1/test-series/submit-test")
    suspend fun submitTest(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesResultRequest: TestSeriesResultRequest,
    ): Response<TestSeriesResultResponse>


    /**
     * Sends the shared TestSeriesResultRequest. The reply is decoded into AddAddressResponse, the
     * type the address endpoints also use, so a caller checks success through that class's fields.
     */
    @POST("v1/test-series/update-test-timer")
    suspend fun updateTimer(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body testSeriesResultRequest: TestSeriesResultRequest,
    ):Response<AddAddressResponse>






    /**
     * Authenticated lookup of courses by moduleId. It returns the same
     * GetCourseListByModuleIdResponse as getCourseListByModuleId, which sends no Authorization
     * header, so either result can feed the same UI code.
     */
    @GET("v1/courses/get-courses-new-with-live")
    suspend fun getCourseListForUser(
        @Header("Authorization") authToken: String,
        @Header("x-api-key") xApiKey: String,
        @Header("x-device-type") xDeviceType: String,
        @Query("moduleId") moduleId: String,
    ):Response<GetCourseListByModuleIdResponse>

    /**
     * Sends only x-api-key and x-device-type with no Authorization header, so it can be called
     * without a user token.
     */
    @GET("v1/courses/get-courses-list")
    suspend fun getCourseList(

        @Header("x-api-key") xApiKey: String,
        @Header("x-device-type") xDeviceType: String,
    ):Response<GetCourseListResponse>

    /**
     * Calls get-modules with courseId as a query parameter and needs no token. The result is
     * decoded into GetCourseListByCourseIdResponse.
     */
    @GET("v1/courses/get-modules")
    suspend fun getCourseListByCourseId(

        @Header("x-api-key") xApiKey: String,
        @Header("x-device-type") xDeviceType: String,
        @Query("courseId") courseId: String,
    ):Response<GetCourseListByCourseIdResponse>


    /**
     * Token-free counterpart of getCourseListForUser, hitting a different path with the same
     * moduleId query and response type.
     */
    @GET("v1/courses/get-courses-from-module")
    suspend fun getCourseListByModuleId(

        @Header("x-api-key") xApiKey: String,
        @Header("x-device-type") xDeviceType: String,
        @Query("moduleId") moduleId: String,
    ):Response<GetCourseListByModuleIdResponse>


    /**
     * Unlike the other authenticated course calls, this one sends no x-device-type header, only
     * Authorization and x-api-key.
     */
    @GET("v1/courses/get-my-courses")
    suspend fun getMyCourseUser(
        @Header("Authorization") authToken: String,
        @Header("x-api-key") xApiKey: String
    ):Response<GetCourseListResponse>

    /**
     * Serializes CreateDoubtRequest as the body, and the supplied Content-Type overrides its media
     * type.
     */
    @POST("v1/communicate/create-doubt")
    suspend fun createDoubt(

        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body createDoubtRequest: CreateDoubtRequest
    ): Response<CreateDoubtResponse>


    /**
     * Uses the v4 path prefix, as does paymentStatusCheck, while most other endpoints here use v1.
     * The order of the header parameters does not change the request.
     */
    @POST("v4/payment/create-order")
    suspend fun createOrder(
        @Header("Content-Type") contentType: String,
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Body  createOrderRequest: CreateOrderRequest
    ):Response<CreateOrderResponse>


    /**
     * The reply is decoded into SuccessResponse, the same type that saveToken and sendNotification
     * return.
     */
    @POST("v4/payment/check-status")
    suspend fun paymentStatusCheck(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body  paymentStatusRequest: PaymentStatusRequest
    ):Response<SuccessResponse>



    /**
     * Takes no parameters, so no token, API key or device header is sent and it can run before
     * login. The path segment after android is fixed in the annotation and changes only by editing
     * it.
     */
    @GET("v1/version/android/4.5")
    suspend fun checkUpdate(
    ):Response<StatusResponse>



    /**
     * The Int trackingId is converted to its decimal string for the {trackingId} segment, so 42
     * yields v1/tracking/42/tracking-info.
     */
    @GET("v1/tracking/{trackingId}/tracking-info")
    suspend fun trackingInfo(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Path("trackingId") trackingId:Int
    ):Response<TrackingInfoResponse>

    /**
     * Authenticated GET with no parameters besides the two headers. The reply is decoded into
     * GetCourseInvoiceReponse.
     */
    @GET("v1/invoice/get-invoice")
    suspend fun getCourseInvoice(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String
    ):Response<GetCourseInvoiceReponse>

    @POST("v1/razorpay/auth")
    suspend fun razorpayAuth(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
    ):Response<RazorpayAuthResponse>


    /**
     * Fetches the user's doubt conversation. The only inputs are the token and device headers.
     */
    @GET("v1/communicate/get-complete-conversation")
    suspend fun getCompleteConversation(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String
    ):Response<GetCompleteConversationResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL. getCourseMaterial below uses the relative form of the same path and
     * decodes into a different response type.
     */
    @GET("/v1/courses/study-material")
    suspend fun getStudyMaterialListByModuleId(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Query("moduleId")moduleId: String
    ):Response<GetStudyMaterialListByModuleIdResponse>


    /**
     * Returns profile data for whichever user the Authorization token identifies, with no other
     * input.
     */
    @GET("v1/login/get-profile-details")
    suspend fun profileDetails(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
    ):Response<GetProfileResponse>


    /**
     * Relative counterpart of getStudyMaterialListByModuleId, with the same moduleId query and
     * CourseMaterialResponse as its result type.
     */
    @GET("v1/courses/study-material")
    suspend fun getCourseMaterial(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Query("moduleId") moduleId: String
    ):Response<CourseMaterialResponse>



    /**
     * Sends Content-Type and x-api-key but no x-device-type header, unlike getMonthlyCA, which
     * otherwise takes the same body type.
     */
    @POST("v1/currentAffairs/getWeeklyCA")
    suspend fun getWeeklyCA(
        @Header("Content-Type") contentType: String,
        @Header("x-api-key") xApiKey: String,
        @Body getWeeklyCARequest: GetWeeklyCARequest
    ): Response<GetWeeklyCAResponse>

    /**
     * Token-free POST whose GetCAByDateRequest body selects the day. The reply is decoded into
     * DailyCurrentAffairsResponse.
     */
    @POST("v1/currentAffairs/getCaByDate")
    suspend fun getCAByDate(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("x-api-key") xApiKey: String,
        @Body getCAByDateRequest: GetCAByDateRequest
    ):Response<DailyCurrentAffairsResponse>


    /**
     * Reuses GetWeeklyCARequest as its body, so the monthly and weekly calls share one request
     * shape.
     */
    @POST("v1/currentAffairs/getMonthlyCA")
    suspend fun getMonthlyCA(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("x-api-key") xApiKey: String,
        @Body getWeeklyCARequest: GetWeeklyCARequest
    ):Response<GetMonthlyCAResponse>

    /**
     * Has no parameters, so it sends no headers and, being a POST, an empty body.
     */
    @POST("v1/currentAffairs/get-hots-section")
    suspend fun getHostSection(
    ):Response<GetHostSectionResponse>


    /**
     * Relative path with a new/api prefix, appended to the base URL like the v1 paths, but a
     * different route tree.
     */
    @GET("new/api/v1/yearly-ca")
    suspend fun getYearlyCa(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String
    ): Response<GetYearlyCAResponse>


    /**
     * Here Content-Type goes on a GET with no body, so it is sent as an ordinary header.
     */
    @GET("v1/courses/get-services-for-course/{courseId}")
    suspend fun getCourseServices(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Path("courseId") courseId: String
    ):Response<GetCourseServiceResponse>



    /**
     * The courseId is path-encoded as in the test-series calls, and updates are decoded into
     * LectureUpdateResponse.
     */
    @GET("v1/communicate/get-course-update/{courseId}")
    suspend fun getCourseNotification(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Path("courseId") courseId: String
    ):Response<LectureUpdateResponse>


    /**
     * Starts with a slash, unlike the sibling saveTask and taskCompletion paths. If the base URL
     * has a path part, this request resolves from the host root while those two resolve under the
     * base path.
     */
    @POST("/new/v1/todo/get-tasks-for-today")
    suspend fun getDailyTasks(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body dailyTaskRequest: DailyTaskRequest
    ):Response<TaskResponse>




    @POST("new/v1/todo/save-user-task")
    suspend fun saveTask(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body saveTaskRequest: SaveTaskRequest
    ):Response<SaveTaskResponse>


    /**
     * Posts TaskCompletionRequest and decodes TaskCompletionResponse, both separate from the
     * save-task types.
     */
    @POST("new/v1/todo/task-completion")
    suspend fun taskCompletion(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body taskCompletionRequest: TaskCompletionRequest
    ):Response<TaskCompletionResponse>


    /**
     * Writes a status through the tracking endpoints, while trackingInfo reads tracking data by
     * numeric id.
     */
    @POST("v1/tracking/save-status")
    suspend fun saveStatus(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body saveStatusDetails: SaveStatusRequest
    ):Response<SaveStatusResponse>



    /**
     * The device token travels in SaveTokenRequest, while the user is identified by the
     * Authorization header.
     */
    @POST("v1/notify/save-token")
    suspend fun saveToken(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body saveTokenRequest: SaveTokenRequest
    ): Response<SuccessResponse>



    /**
     * Shares SuccessResponse with saveToken and paymentStatusCheck, so all three are checked the
     * same way.
     */
    @POST("v1/notify/send-notification")
    suspend fun sendNotification(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body sendNotificationRequest: SendNotificationRequest
    ): Response<SuccessResponse>





    /**
     * Sends the key under the header name login-x-api-key, not the x-api-key used by submitOtp, so
     * the two login steps cannot pass one key through the same header. The leading slash resolves
     * from the host root.
     */
    @POST("/v1/login/init")
    suspend fun requestOtp(
        @Header("login-x-api-key") xApiKey: String,
        @Header("x-device-type") xDeviceType: String,
        @Body mobileNumber: LoginOtpRequest
    ): Response<LoginOtpResponse>


    /**
     * No Authorization header is sent, and the OTP is carried in the VerifyOtpRequest body.
     */
    @POST("/v1/login/submit-otp")
    suspend fun submitOtp(
        @Header("x-api-key") xApiKey: String,
        @Header("x-device-type") xDeviceType: String,
        @Body otp: VerifyOtpRequest
    ): Response<VerifyOtpResponse>

    /**
     * A POST whose only data is the encoded {streamId} segment, so Retrofit sends an empty body.
     */
    @POST("new/v1/live/live-stream-status/{streamId}")
    suspend fun checkLiveStreamStatus(
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Path("streamId") streamId: String
    ):Response<LiveStreamResponse>


    /**
     * The query parameter is declared before the headers, and Retrofit ignores parameter order, so
     * the request is the same either way.
     */
    @GET("v1/courses/is-address-required")
    suspend fun addressRequired(
        @Query("courseId") courseId: String,
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String
    ):Response<AddAddressResponse>

    /**
     * Returns the same AddAddressResponse type as addressRequired and updateTimer.
     */
    @POST("v1/courses/add-address")
    suspend fun submitAddressDetails(

        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("Authorization") authToken: String,
        @Body addAddressRequest: AddAddressRequest
    ):Response<AddAddressResponse>




    /**
     * Only the two headers are sent. Whether the token is still accepted comes back in
     * ValidTokenResponse.
     */
    @GET("v1/login/check-token-validity")
    suspend fun checkTokenValidity(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String
    ):Response<ValidTokenResponse>


    /**
     * No Content-Type argument is taken, so the body's media type is whatever the configured
     * converter assigns.
     */
    @POST("v1/login/submit-details")
    suspend fun submitDetails(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Body details: SubmitDetailsRequest
    ):Response<SubmitDetailsResponse>

    /**
     * Same header set as submitDetails, but with its own request and response types.
     */
    @POST("v1/login/submit-additional-details")
    suspend fun submitAdditionalDetails(
        @Header("Authorization") authToken: String,
        @Header("x-device-type") xDeviceType: String,
        @Body details: SubmitAdditionalDetailsRequest
    ):Response<SubmitAdditionalDetailsResponse>

    /**
     * The only method that sends Authorization, Content-Type, x-device-type and x-api-key
     * together. Its body is a CourseId object, not a bare string.
     */
    @POST("v1/courses/recommendation")
    suspend fun getRecommendation(
        @Header("Authorization") authToken: String,
        @Header("Content-Type") contentType: String,
        @Header("x-device-type") xDeviceType: String,
        @Header("x-api-key") xApiKey: String,
        @Body courseId: CourseId
    ):Response<CourseRecommendationResponse>





}
