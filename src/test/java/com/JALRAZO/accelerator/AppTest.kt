package com.JALRAZO.accelerator

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.reFreshLoginData
import kotlinx.coroutines.runBlocking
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
            // A device creates the manifest's providers at start (utilcodex's sets its library up); Robolectric only when asked.
            ApplicationProvider.getApplicationContext<Application>().contentResolver
                .acquireContentProviderClient("com.JALRAZO.accelerator.utilcode.fileprovider")?.close()
            beforeLaunch()
        }

        override fun after() {
            server.stop()
            System.clearProperty("accelerator.server")
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** A start after the first: the consent was given before. Call from beforeLaunch. */
    fun openedBefore() {
        UserInfo.isFirstOpen = false
    }

    /** Logs in through the app's own repository with the code the backend logged for the phone. */
    fun loginAs(phone: String = "13800000001") = runBlocking {
        val repository = UserRepository()
        repository.sendCode(phone)
        val result = repository.login(phone, server.smsCode(phone)!!)
        reFreshLoginData((result as AAAResult.Success).data)
    }

    /** Waits until the main page with its three tabs shows. */
    fun waitForMain() {
        idle(4)
        compose.waitUntil(10_000) {
            listOf("游戏", "加速", "我的").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** Lets the device's clock run on, so the app's delayed steps happen. */
    fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }
}
