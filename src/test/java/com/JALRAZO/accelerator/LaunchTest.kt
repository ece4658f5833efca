package com.JALRAZO.accelerator

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.login.backendUsers
import com.JALRAZO.accelerator.ui.showLaunchDialog
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

private fun AppTest.mainShown() = listOf("游戏", "加速", "我的").all {
    compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()
} && MainActivity.appNavController?.currentDestination?.route == "main"

class LaunchTest : AppTest() {
    @Test
    fun firstOpenAgreesAndReachesMain() {
        assertTrue(UserInfo.isFirstOpen)
        compose.onNodeWithText("同意").performClick()
        idle(3)
        compose.waitUntil(10_000) { mainShown() }
        assertFalse(UserInfo.isFirstOpen)
    }
}

class DeclineTest : AppTest() {
    @Test
    fun declineClosesTheApp() {
        compose.onNodeWithText("不同意").performClick()
        idle(1)
        assertTrue(compose.activity.isFinishing)
        assertTrue(UserInfo.isFirstOpen)
    }
}

class SecondStartTest : AppTest() {
    override fun beforeLaunch() { openedBefore(); loginAs() }

    @Test
    fun laterStartSkipsConsent() {
        waitForMain()
        assertFalse(showLaunchDialog.value)
        // The heartbeat (about once a minute) brings the VIP time the server now holds.
        backendUsers().values.single { it.phone == "13800000001" }.vipUntil = System.currentTimeMillis() + 600 * 60_000L
        idle(61)
        compose.waitUntil(10_000) { idle(1); UserInfo.phoneTime == 600 }
    }

}
