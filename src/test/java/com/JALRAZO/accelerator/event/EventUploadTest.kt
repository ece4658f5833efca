package com.JALRAZO.accelerator.event

import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.alvobex.UploadBPService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J26: starting a game's acceleration sends "boost_start" through UploadBPService to user_action/reported. */
class EventUploadTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
    }

    @Test
    fun accelerationEventReachesTheServer() {
        waitForMain()
        compose.runOnUiThread { MainActivity.appNavController!!.navigate("gameDetail/103") }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("加速").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("加速").onLast().performClick()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = null
        for (i in 0 until 10) {
            idle(1)
            while (intent == null) {
                val next = shadowOf(app).nextStartedService ?: break
                if (next.component?.className == UploadBPService::class.java.name) intent = next
            }
            if (intent != null) break
        }
        if (intent == null) println(compose.onAllNodes(isRoot()).printToString())
        val service = Robolectric.buildService(UploadBPService::class.java, intent).create().startCommand(0, 1)
        compose.waitUntil(15_000) { idle(1); server.reportedEvents.isNotEmpty() }
        val event = server.reportedEvents.first()
        println("EVENT $event")
        assertEquals("boost_start", event.action)
        assertEquals("boost", event.type)
        assertTrue(event.json.contains("androidId") && event.json.contains("deviceBrand"))
        service.destroy()
    }
}
