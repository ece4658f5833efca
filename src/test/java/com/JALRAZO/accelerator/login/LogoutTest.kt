package com.JALRAZO.accelerator.login

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LogoutTest : AppTest() {
    override fun beforeLaunch() {
        laterStart()
        loginAs()
    }

    @Test
    fun logoutFromSettings() {
        val userId = UserInfo.userId
        waitForMain()
        compose.onAllNodesWithText("我的").onLast().performClick()
        idle(1)
        compose.onNodeWithText("设置").performClick()
        idle(1)
        compose.onNodeWithText("退出登录").performClick()
        compose.onAllNodesWithText("退出登录").onLast().performClick()
        idle(1)
        compose.waitUntil(5_000) { route() == "main" && shows("点击登录") }
        assertFalse(UserInfo.isLogin)
        assertEquals("", UserInfo.token)
        assertTrue(backendUsers().containsKey(userId))
    }
}
