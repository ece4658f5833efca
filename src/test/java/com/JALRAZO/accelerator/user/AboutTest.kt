package com.JALRAZO.accelerator.user

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.util.getVersionName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

private fun AppTest.seesText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

private fun AppTest.openAbout() {
    waitForMain()
    compose.runOnUiThread { MainActivity.appNavController!!.navigate("about") }
    idle(1)
}

/** The about page shows the installed version and opens the agreements page. */
class AboutTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun aboutShowsVersionAndAgreements() {
        openAbout()
        compose.onNodeWithText("版本号: v${getVersionName()}").assertExists()
        compose.onNodeWithText("协议文件").performClick()
        idle(1)
        compose.onNodeWithText("用户协议").performClick()
        idle(1)
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://accelerator.example/mobile/service-agreement.html", opened.dataString)
    }
}

/** "版本更新" against a newer build offers the update; accepting downloads the package. */
class AppUpdateTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun updateOfferedAndDownloaded() {
        openAbout()
        compose.onNodeWithText("版本更新").performClick()
        compose.waitUntil(10_000) { seesText("立即体验") }
        compose.onNodeWithText("立即体验").performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); seesText("立即安装") }
        val apk = File(compose.activity.filesDir, "aaa.apk")
        assertEquals(true, apk.length() > 0)
    }
}
