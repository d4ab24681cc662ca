/*
 * Exercises the app's view models directly, with no UI, against the shared stub server. Each test
 * gets a fresh number from newPhone and passes it to logIn in @Before, so owned courses, doubts
 * and addresses start empty. The order and buy helpers follow the payment path: createOrder stores
 * the order id in AppSession, the stub server is told the payment arrived, and paymentStatusCheck
 * then shows success. Every wait polls a view model's state with idleUntil, because responses
 * complete off the main thread.
 */
package com.fenvivia.drupsc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.model.PaymentStatusRequest
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.AddressField
import com.fenvivia.drupsc.viewmodels.DoubtScreenEvents
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.HotsViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel
import com.fenvivia.drupsc.viewmodels.SubmitAddressDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubServer

/** A new ten-digit phone number for each log-in. */
internal fun newPhone() = "98${System.nanoTime() % 100_000_000}".padEnd(10, '0')

/** Orders [courseId] as the buy screen does; returns the order id the status check needs. */
internal fun order(context: Context, payment: PaymentGatewayViewModel, courseId: String): String {
    // Clearing the id first makes sure the id read below came from this order; otherwise a failed
    // createOrder would return an earlier order's id.
    AppSession.putString("order_id", null)
    payment.createOrder(listOf(courseId), "RAZORPAY", context)
    idleUntil { !payment.paymentLoader.value }
    // The !! fails the test when the order left no id in the session.
    return AppSession.getString("order_id")!!
}

/** Buys [courseId]: only test code may tell the stand-in the payment arrived. */
internal fun buy(context: Context, courseId: String) {
    val payment = PaymentGatewayViewModel()
    val orderId = order(context, payment, courseId)
    // Without this mark, the status check only reaches the waiting screen, as the ownership test
    // shows.
    StubServer.shared.markPaymentPaid(orderId)
    // The signature and payment id are fixed strings; only the paid mark changes the outcome of
    // the check.
    payment.paymentStatusCheck(PaymentStatusRequest(orderId, "sig", "pay_1"))
    idleUntil { payment.showSuccessScreen.value }
}

/** Course jobs through the app's view models against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CoursesJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The server is one shared instance, so per-test isolation relies on the new phone number and
     * not on a new server.
     */
    private val server = StubServer.shared
    private lateinit var phone: String

    @Before
    fun session() {
        // A number unused by any earlier test keeps the assertions for empty course lists and
        // locked lectures valid.
        phone = newPhone()
        logIn(phone)
    }

    /**
     * Loads the user's courses and returns their ids once loading ends. The ownership test calls
     * it twice on one view model and expects the second call to see the purchase.
     */
    private fun myCourses(courses: GetCoursesViewModel): List<String?> {
        courses.fetchMyCourseListIfNeeded()
        idleUntil { courses.myCourseScreenState.value.isLoading.not() }
        return courses.myCourseScreenState.value.courses.map { it.id }
    }

    /**
     * Binds the top-level buy to this test's context.
     */
    private fun buy(courseId: String) = buy(context, courseId)

    @Test
    fun categoryShowsItsCoursesWithoutRefetching() {
        val courses = GetCoursesViewModel()
        courses.setCourseType("PRE")
        // The list is fetched once; both filters below work on that one loaded list. PRE yields
        // courses 12 and 16, FOUNDATION yields 13.
        courses.getCourseList()
        idleUntil { courses.courseListScreenState.value.courses.isNotEmpty() }
        assertEquals(listOf("12", "16"), courses.filterListByType().map { it.id })
        courses.setCourseType("FOUNDATION")
        assertEquals(listOf("13"), courses.filterListByType().map { it.id })
    }

    @Test
    fun courseIsOwnedOnlyOnceThePaymentCheckSaysPaid() {
        val courses = GetCoursesViewModel()
        val payment = PaymentGatewayViewModel()
        val orderId = order(context, payment, "12")
        // Checked before the payment is marked paid, the order must stay on the waiting screen,
        // with no success and no owned course.
        payment.paymentStatusCheck(PaymentStatusRequest(orderId, "sig", "pay_1"))
        idleUntil { payment.showWaitingScreen.value }
        assertFalse(payment.showSuccessScreen.value)
        assertEquals(emptyList<String>(), myCourses(courses))

        server.markPaymentPaid(orderId)
        // The same order id is checked again after the paid mark; now it succeeds, the course is
        // listed, and one invoice for it exists.
        payment.paymentStatusCheck(PaymentStatusRequest(orderId, "sig", "pay_1"))
        idleUntil { payment.showSuccessScreen.value }
        assertEquals(listOf("12"), myCourses(courses))
        courses.getCourseInvoice()
        idleUntil { courses.courseInvoiceScreenState.value.invoiceList.isNotEmpty() }
        assertEquals("12", courses.courseInvoiceScreenState.value.invoiceList.single().courseId)
    }

    @Test
    fun moduleFoldersGiveLockedLecturesOnlyOnceOwned() {
        val courses = GetCoursesViewModel()
        // Reloads module 3 and flattens the video URLs of every folder; a folder whose video list
        // is null contributes none.
        fun lectures(): List<String?> {
            courses.getModuleById("3")
            idleUntil { courses.isLoading.value == false && courses.getCourseListModuleIdResponse.value != null }
            return courses.folderListState.value.folders.flatMap { f -> f.videos.orEmpty().map { it.videoUrl } }
        }
        // An unowned course exposes 2 lectures. After buying course 12, all 4 must show, each
        // served from the stub server's HLS media path on its port.
        assertEquals(2, lectures().size)
        buy("12")
        val urls = lectures()
        assertEquals(4, urls.size)
        assertTrue(urls.all { it!!.startsWith("http://127.0.0.1:${server.port}/media/hls/") })
    }

    @Test
    fun studyMaterialOfAModuleIsListed() {
        val courses = GetCoursesViewModel()
        courses.getStudyMaterialListByModuleId("3")
        idleUntil { courses.studyMaterialListState.value.studyMaterialList.isNotEmpty() }
        // Takes the title of the first material in each entry; first() throws if an entry has an
        // empty material list.
        val titles = courses.studyMaterialListState.value.studyMaterialList.map { it.materialResponseDTO?.first()?.title }
        assertEquals(listOf("Polity notes", "Polity practice questions"), titles)
    }

    @Test
    fun askedDoubtIsPendingUntilAnswered() {
        val doubts = DoubtSessionViewModel()
        doubts.updateDoubtQuestion("What does Article 21 protect?")
        doubts.onEvent(DoubtScreenEvents.SubmitQuestion("12"))
        idleUntil { doubts.pendingDoubts.value.any { it.question == "What does Article 21 protect?" } }
        // A successful submit clears the question input and turns on the pending section.
        assertEquals("", doubts.doubtQuestion.value)
        assertTrue(doubts.doubtScreenState.value.showPendingQuestionSection)

        // Answers the phone's doubt at index 0, the only one this test asked. The refetch below
        // must then move it from pending to solved.
        server.answerDoubt(phone, 0, "Life and personal liberty")
        doubts.getCompleteConversation()
        idleUntil { doubts.solvedDoubts.value.isNotEmpty() }
        assertEquals("Life and personal liberty", doubts.solvedDoubts.value.single().answer)
        assertTrue(doubts.pendingDoubts.value.isEmpty())
        assertTrue(doubts.doubtScreenState.value.showQuestionCard)
    }

    @Test
    fun pincodeFillsCityAndStateAndTheAddressIsSaved() {
        val address = SubmitAddressDetailsViewModel()
        listOf(AddressField.NAME to "Asha Rao", AddressField.PHONE_NUMBER to "9876543210", AddressField.EMAIL to "asha@mail.example",
            AddressField.FLAT_NO to "12B", AddressField.AREA to "Janpath", AddressField.PIN_CODE to "999999"
        ).forEach { (field, value) -> address.updateAddressField(field, value) }
        // 999999 finds no postal code, so the error flag is set and validation, the first value of
        // the pair, fails.
        idleUntil { address.errorInFindingPostalCode.value == true }
        assertFalse(address.validateAddressInputs().first)

        // A known pincode fills city and state, after which the same inputs pass validation.
        address.updateAddressField(AddressField.PIN_CODE, "110001")
        idleUntil { address.addressScreenState.value.city == "New Delhi" }
        assertEquals("Delhi", address.addressScreenState.value.state)
        assertTrue(address.validateAddressInputs().first)
        val courses = GetCoursesViewModel()
        // Asks the backend whether course 12 still needs an address. The answer is true before the
        // submit and false after it.
        fun addressRequired(): Boolean {
            courses.checkAddressRequired("12")
            idleUntil { courses.isLoading.value == false }
            return courses.showAddressRequiredDialog.value
        }
        assertTrue(addressRequired())
        address.submitAddressDetail("12")
        idleUntil { address.submitAddressResponse.value?.data?.success == true }
        assertFalse(addressRequired())
    }

    @Test
    fun hotsCardsLoad() {
        val hots = HotsViewModel()
        hots.fetchHotsListIfNeeded()
        idleUntil { hots.getHotsUiState.value.list.isNotEmpty() }
        // The stub server serves three cards.
        assertEquals(3, hots.getHotsUiState.value.list.size)
    }
}
