package com.JALRAZO.accelerator

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import backend.BackendServer
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Runs the app as the device would: App, then MainActivity, against a fresh backend stand-in that
 * the app reaches through the accelerator.server setting. beforeLaunch runs before the activity
 * starts (App is already created), for state a test starts from.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = BackendServer(File("../stubs/backend/data.json"))

    open fun beforeLaunch() {}

    @get:Rule(order = 0)
    val backend = object : ExternalResource() {
        override fun before() {
            server.start()
            System.setProperty("accelerator.server", server.url)
            beforeLaunch()
        }

        override fun after() {
            server.stop()
            System.clearProperty("accelerator.server")
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Lets the device's clock run on, so the app's delayed steps happen. */
    fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }
}
