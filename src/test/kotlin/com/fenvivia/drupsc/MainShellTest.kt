/*
 * Tests the main activity's shell: bottom tabs, the profile hub, session expiry, profile editing
 * and purchases. Most tests sign in with a distinct phone number, start the app and wait for the
 * DrUPSC title before acting, so the home screen is up first. AppSession is edited directly to
 * plant an expired token. After UI actions, MainRepository is called to confirm what StubServer
 * stored. Toasts, started activities and DownloadManager requests are read through Robolectric
 * shadows.
 */
package com.fenvivia.drupsc

import android.app.DownloadManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.pressBack
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.TokenUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun tabsAndProfileIconChangeTheScreenAndTopBar() {
        signIn("9876500002")
        startApp()
        compose.waitForText("DrUPSC")
        // Each pair is a tab's content description and the top-bar title it must show; Home comes
        // last and returns the title to DrUPSC.
        for ((tab, title) in listOf("Resources" to "Free Resources", "Pocket CA" to "Current Affairs Capsule", "Hots" to "HOTS", "Home" to "DrUPSC")) {
            compose.onNodeWithContentDescription(tab, useUnmergedTree = true).performClick()
            compose.waitForText(title)
        }
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitForText("HEYY! ASHA RAO")
        compose.waitForText("My Space")
    }

    @Test
    fun expiredSessionAsksForLoginAndLogOutStartsAgain() {
        signIn("9876500003")
        val activity = startApp().get()
        compose.waitForText("DrUPSC")
        // The token is swapped only after home has loaded, so the request that fails is the one
        // made by the Resources tab.
        AppSession.putString("ACCESS_TOKEN", "expired")
        compose.onNodeWithContentDescription("Resources", useUnmergedTree = true).performClick()
        compose.waitForText("Please log in to continue.")
        compose.onNodeWithText("Login").performClick()
        // Tapping Login must clear the token and start MainActivity again; the started activity is
        // read from the activity's shadow.
        assertNull(AppSession.getString("ACCESS_TOKEN"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun staleTokenOnStartGoesToLogin() {
        // No sign-in happens here: a signed-up flag with an expired token must land on Get Started
        // rather than home.
        AppSession.initialize(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        AppSession.putString("ACCESS_TOKEN", "expired")
        AppSession.put("SIGN_UP_STATUS", true)
        startApp()
        compose.waitForText("Get Started")
    }

    /** A signed-up user opens [item] of the profile hub. */
    private fun openFromProfile(phone: String, item: String) {
        signIn(phone)
        startApp()
        compose.waitForText("DrUPSC")
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitForText(item)
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun profileDetailsAreSaved() {
        openFromProfile("9876500004", "All About You")
        compose.waitForText("asha@example.com")
        // onNode needs exactly one match, so the screen has a single text field, which takes the
        // attempt year. Each loop pass opens the first node still reading Select, so the choices
        // must follow the order of the dropdowns on screen, profession before gender.
        compose.onNode(hasSetTextAction()).performTextReplacement("2026")
        for (choice in listOf("Working Professional", "Female")) {
            compose.onAllNodesWithText("Select").onFirst().performScrollTo().performClick()
            compose.waitForText(choice)
            compose.onNodeWithText(choice).performClick()
        }
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // waitForIdle runs inside the condition so recomposition and the save request can progress
        // between checks.
        idleUntil { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Updated successfully" }
        val saved = runBlocking { MainRepository().profileDetails(TokenUtils.getToken()).body()!!.data!! }
        // attemptYear is turned into a string so the three saved fields fit one list comparison.
        assertEquals(listOf("2026", "Working Professional", "Female"), listOf(saved.attemptYear.toString(), saved.profession, saved.gender))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun myPurchasesSayNoneUntilACourseIsBoughtThenShowItsInvoiceToDownload() {
        openFromProfile("9876500005", "My Purchases")
        compose.waitForText("No purchases yet")

        val context = ApplicationProvider.getApplicationContext<Context>()
        // After course 12 is bought outside the UI, My Purchases is left and opened again so the
        // list reloads; it must then show an entry reading Successful.
        buy(context, "12")
        pressBack()
        compose.waitForText("My Purchases")
        compose.onNodeWithText("My Purchases").performClick()
        idleUntil { compose.waitForIdle(); compose.onAllNodesWithText("Successful", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Navigate").performClick()
        // Tapping the invoice's Navigate icon must queue exactly one DownloadManager request,
        // counted by its shadow.
        assertEquals(1, shadowOf(context.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
