/*
 * Uses a Compose activity rule to bring MainActivity to idle. It then reads both the semantics
 * tree and the drawn pixels of the same window.
 */
package com.galvolin

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric, as Android would (TodoApplication, then MainActivity from the
 * manifest), prints the texts on the first screen and writes target/screen.png. Not a test: the README's
 * start command runs it by name, and the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Lets composition and pending work settle, so the printed tree and the picture show the
        // finished first screen.
        rule.waitForIdle()
        // maxDepth Int.MAX_VALUE prints every nested node, not just the top levels.
        println(rule.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        val view = rule.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and native graphics make the drawing
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails. PNG is lossless, so the quality value of 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
