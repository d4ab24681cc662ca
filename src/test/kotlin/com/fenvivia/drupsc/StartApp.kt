/*
 * Launches MainActivity and writes its first screen to target/start twice: as a dump of the
 * semantics tree in screen.txt and as a PNG of the window's decor view. NATIVE graphics mode is
 * set so that drawing into the Bitmap produces real pixels.
 */
package com.fenvivia.drupsc

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start command (README): MainActivity on the stand-in backend; the first screen goes to target/start/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val activity = startApp().get()
        compose.waitForIdle()
        val out = File("target/start").apply { mkdirs() }
        // Int.MAX_VALUE as the depth prints the whole tree.
        File(out, "screen.txt").writeText(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE) + "\n")
        val view = activity.window.decorView
        // The bitmap is sized from the laid-out decor view, which is why this follows waitForIdle.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
