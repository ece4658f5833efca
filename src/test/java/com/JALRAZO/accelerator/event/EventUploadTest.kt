package com.JALRAZO.accelerator.event

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.download.realNamedUser
import com.JALRAZO.accelerator.user.UserInfo
import com.alvobex.UploadBPService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** Starting a game's acceleration sends "boost_start" through UploadBPService to user_action/reported. */
class EventUploadTest : AppTest() {
    override fun beforeLaunch() {
        realNamedUser()
        // A device has an ANDROID_ID; Robolectric's has none until set.
        Settings.Secure.putString(App.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        ShadowVpnService.setPrepareResult(null) // the VPN consent was given before
        UserInfo.agreeReadLocalApp = true
        shadowOf(App.CONTEXT.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.dragonrace"
            longVersionCode = 184
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.dragonrace" }
        })
    }

    @Test
    fun accelerationEventReachesTheServer() {
        waitForMain()
        compose.runOnUiThread { MainActivity.appNavController!!.navigate("gameDetails/102") }
        compose.waitUntil(10_000) {
            idle(1)
            compose.onAllNodesWithText("我的").fetchSemanticsNodes().isEmpty() && compose.onAllNodesWithText("加速").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("加速").onLast().performClick()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = null
        // The click's steps go on on the network's threads: wait in real time for the start.
        compose.waitUntil(10_000) {
            idle(1)
            while (intent == null) {
                val next = shadowOf(app).nextStartedService ?: break
                if (next.component?.className == UploadBPService::class.java.name) intent = next
            }
            intent != null
        }
        val service = Robolectric.buildService(UploadBPService::class.java, intent).create().startCommand(0, 1)
        // The service's upload loop may find its queue still empty and look again after 10 s.
        compose.waitUntil(30_000) { idle(1); server.reportedEvents.isNotEmpty() }
        val event = server.reportedEvents.first()
        assertEquals("boost_start", event.action)
        assertEquals("boost", event.type)
        assertEquals(UserInfo.userId, event.uid)
        // the device fields: ANDROID_ID goes as "mid"
        assertTrue(event.json.contains("\"mid\":\"a1b2c3d4e5f60718\"") && event.json.contains("\"os\":\"android\""))
        service.destroy()
    }
}
