package com.JALRAZO.accelerator.games

import android.app.NotificationManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.ui.showYuYUeSuccessTips
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BookGameTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore(); loginAs()
        // the user has turned the app's notifications off
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    @Test
    fun bookedGameShowsInTheBookedTab() {
        openGamesTab()
        compose.onNodeWithText("海外游戏").performClick()
        idle(1)
        waitFor("幻影战术")
        inRowOf("幻影战术", hasText("预约")).performClick()
        compose.waitUntil(10_000) { shows("已预约") }
        assertTrue(104 in MainActivity.localBookedGames)
        idle(1)
        // notifications are off, so the tips show
        assertTrue(showYuYUeSuccessTips.value)
        // the booked tab lists what the server holds as booked
        compose.onAllNodesWithText("预约")[0].performClick()
        idle(1)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("幻影战术").fetchSemanticsNodes().isNotEmpty() }
    }
}
