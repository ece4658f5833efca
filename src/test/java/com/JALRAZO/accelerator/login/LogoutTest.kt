package com.JALRAZO.accelerator.login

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
        logOutFromSettings()
        idle(1)
        compose.waitUntil(5_000) { route() == "main" && shows("点击登录") }
        assertFalse(UserInfo.isLogin)
        assertEquals("", UserInfo.token)
        assertTrue(backendUsers().containsKey(userId))
    }
}
