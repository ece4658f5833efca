package com.JALRAZO.accelerator

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start, not a test (surefire's default pattern leaves it out of `mvn test`):
 * starts the backend stand-in, launches App and MainActivity under Robolectric, passes the
 * launch page (agreeing to the consent on a first open), waits for the main page, prints the
 * visible screen's text and draws the activity's window to app/target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        println("backend stand-in: ${server.url}")
        if (compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText("同意").performClick()
        }
        waitForMain()
        idle(2)
        println("route: ${MainActivity.appNavController?.currentDestination?.route}")
        println("screen text:")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it) }
        val png = File("target/start.png").apply { parentFile.mkdirs() }
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun printTexts(node: SemanticsNode) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (texts.isNotEmpty()) println("  " + texts.joinToString(" | "))
        node.children.forEach { printTexts(it) }
    }
}
