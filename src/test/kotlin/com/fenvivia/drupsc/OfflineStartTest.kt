/*
 * Downloads a lecture through the app's screens, then restarts the app with StubServer stopped and
 * no network capabilities, and checks the lecture can still be found and played. The first half
 * clicks from Polity to The Preamble, picks the 28 MB quality and runs VideoDownloadService by
 * hand until the DAO row reads completed. The second half destroys the first activity and starts a
 * new one, so the app's start screen is reached with no network.
 */
package com.fenvivia.drupsc

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.data.service.VideoDownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import stubs.backend.StubServer

/** Lectures downloaded from their page, then reached and played with no network. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OfflineStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun lectureDownloadedFromItsPageIsReachedAndPlayedOfflineFromThePhonesFirstScreen() {
        // Registers plenty of free blocks so the download's space check passes.
        ShadowStatFs.registerStats(context.filesDir, 100_000, 100_000, 100_000)
        val online = compose.openOwnedCourse("9000000301")
        compose.waitForText("Polity")
        compose.onNodeWithText("Polity").performClick()
        compose.waitForText("Constitution basics")
        compose.onNodeWithText("Constitution basics").performClick()
        compose.waitForText("The Preamble")
        compose.onNodeWithText("The Preamble").performClick()
        compose.waitForText("Download")
        compose.onNodeWithText("Download").performClick()
        compose.waitForText("(28 mb)")
        compose.onNodeWithText("(28 mb)").performClick()
        // Once the quality dialog is open, more than one node reads Download; the last one is
        // taken as the dialog's button.
        compose.onAllNodesWithText("Download").onLast().performClick()
        var started: android.content.Intent? = null
        // The service intent is read from the application's shadow, and waitForIdle runs inside
        // the condition so the click's work can progress.
        idleUntil { compose.waitForIdle(); started = shadowOf(context as android.app.Application).nextStartedService; started != null }
        Robolectric.buildService(VideoDownloadService::class.java, started).create().startCommand(0, 1)
        val dao = VideoDatabase.getInstance(context).dao
        idleUntil { runBlocking { dao.getVideoById(101) }?.isDownloadCompleted == true }

        // The first activity is torn down and StubServer stopped, and the active network is given
        // empty capabilities, so the new start sees no internet.
        online.pause().stop().destroy()
        StubServer.shared.stop()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        startApp()
        compose.waitForText("View Downloads")
        // The start screen must show View Downloads alongside a fully shown Get Started.
        compose.assertShownWhole("Get Started")
        compose.onNodeWithText("View Downloads").performScrollTo().performClick()
        compose.waitForText("The Preamble")
        compose.onNodeWithText("The Preamble").performClick()
        // The controls show the length of the lecture read from the cache: the backend is gone.
        compose.onNode(hasClickAction()).performClick()
        compose.waitForText("10:00")
    }
}
