package com.JALRAZO.accelerator.games

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ApplySupportTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore(); loginAs()
        UserInfo.agreeReadLocalApp = true // the user let the app read the installed apps
        installApp("com.example.mygame", "我的小游戏")
        // no supported game installed: one would fill the acceleration list, and the apply
        // link shows only while that list is empty
        installApp("com.tencent.mm", "微信") // on the blacklist
    }

    @Test
    fun appliesForAnUnsupportedApp() {
        waitForMain()
        waitFor("点击申请加速本地游戏")
        compose.onNodeWithText("点击申请加速本地游戏").performClick()
        idle(1)
        assertEquals("applyGamelist", MainActivity.appNavController?.currentDestination?.route)
        waitFor("我的小游戏")
        assertFalse(shows("微信"))
        inRowOf("我的小游戏", hasClickAction()).performClick()
        compose.onAllNodesWithText("申请加速").onLast().performClick()
        compose.waitUntil(10_000) { idle(0); server.applications.isNotEmpty() }
        assertEquals(listOf("我的小游戏" to "com.example.mygame"), server.applications)
    }
}
