/*
 * Runs the whole app: openOwnedCourse signs in a user, buys course 12, gives its address and opens
 * the progress screen, after which the test ticks and adds daily tasks. A phone-sized
 * configuration applies to the whole class. The add dialog keeps Compose from idling, so its nodes
 * are reached through the dialog window's RootForTest, and their actions are invoked directly.
 * taskBox finds a task's check box by matching its vertical position against the title's row.
 */
package com.fenvivia.drupsc

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.allViews
import androidx.test.espresso.Espresso.pressBack
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DailyActivityTest {
    /**
     * The empty rule attaches to the activity that openOwnedCourse launches.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /** The check box in the row of the task [title]. */
    private fun taskBox(title: String): SemanticsNodeInteraction {
        val row = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        // A toggleable node matches when its centre y falls within the title's top and bottom. A
        // title spanning 300 to 340 matches a box centred at 320 but not one at 400; if two boxes
        // match, onNode fails.
        return compose.onNode(isToggleable() and SemanticsMatcher("in the row of $title") { it.boundsInRoot.center.y in row.top..row.bottom })
    }

    /**
     * The add dialog's nodes, read and acted on without waiting for Compose to idle: under
     * Robolectric it never idles while a text field shows in a dialog of the platform's width (a
     * bare TextField in a bare Dialog does the same).
     */
    private fun dialogNode(matches: (SemanticsNode) -> Boolean): SemanticsNode {
        // Takes the first RootForTest inside the latest dialog's window, since the rule's own
        // queries would wait for an idle that never comes.
        val root = ShadowDialog.getLatestDialog().window!!.decorView.allViews.filterIsInstance<RootForTest>().first()
        // Searches the merged tree; first throws if no node matches.
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first(matches)
    }

    /**
     * Needs a node whose text list holds an exact match; its click action is then called directly,
     * and the !! fails if the node has none.
     */
    private fun clickInDialog(text: String) = dialogNode { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        .config[SemanticsActions.OnClick].action!!()

    @Test
    fun aTickShowsAtOnceAndStaysAndATaskAddedThroughTheDialogIsListed() {
        compose.openOwnedCourse("9000000303")
        compose.waitForText("Daily Activity")
        compose.onNodeWithText("Daily Activity").performClick()
        compose.waitForText("Read the newspaper")
        // The box must read on straight after the click, before any backend reload.
        taskBox("Read the newspaper").assertIsOff().performClick()
        taskBox("Read the newspaper").assertIsOn()

        compose.onNodeWithText("ADD").performClick()
        // One frame lets the dialog compose before the test waits for it to show.
        compose.mainClock.advanceTimeByFrame()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // An empty title keeps the dialog open.
        clickInDialog("Add For Today")
        compose.mainClock.advanceTimeByFrame()
        // A single pass of the looper gives a rejected submit the chance to close the dialog; the
        // dialog must still be showing.
        idleUntil { true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Types the title by calling the field's SetText action directly.
        dialogNode { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Read one editorial"))
        clickInDialog("Add For Today")
        compose.waitForText("Read one editorial")

        // Reopened, the list comes from the backend again.
        pressBack()
        compose.waitForText("Daily Activity")
        compose.onNodeWithText("Daily Activity").performClick()
        compose.waitForText("Read one editorial")
        taskBox("Read the newspaper").assertIsOn()
    }
}
