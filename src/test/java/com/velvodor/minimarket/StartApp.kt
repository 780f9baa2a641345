/*
 * Starts MainActivity, prints what is on screen and writes a PNG. Rule order matters: AppRule at
 * order 0 wraps the compose rule, so its setup runs before the activity launches. The texts come
 * from a depth-first walk of the unmerged semantics tree, parent before children.
 */
package com.velvodor.minimarket

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velvodor.minimarket.testing.AppRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README (`mvn test -Dtest=StartApp`), not part of the test run: the backend
 * stand-in, MainActivity pointed at it, a few seconds to settle, then the texts on screen and a PNG.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        println("backend stand-in at ${app.backend.origin}")
        // Forty rounds of a 100 ms sleep followed by an idle wait give about four seconds for
        // loads to finish.
        repeat(40) { Thread.sleep(100); compose.waitForIdle() }
        println("---- screen texts ----")
        printTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        val root = compose.activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the working directory, and mkdirs creates any missing folders.
        val out = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot ${bmp.width}x${bmp.height} -> ${out.absolutePath}")
    }

    private fun printTexts(node: SemanticsNode) {
        // Collects both plain text and editable field text, drops blank entries, then recurses
        // into the children.
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        texts.filter { it.isNotBlank() }.forEach { println(it) }
        node.children.forEach { printTexts(it) }
    }
}
