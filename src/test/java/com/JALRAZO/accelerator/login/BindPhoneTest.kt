package com.JALRAZO.accelerator.login

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BindPhoneTest : AppTest() {
    override fun beforeLaunch() = laterStart()

    @Test
    fun weChatUserWithoutPhoneBindsOne() {
        val phone = "13900000005"
        openLogin()
        // A new WeChat identity makes a user with no phone: the app goes on to bind one.
        server.registerWxCode("wx-new", "oWX-new", "新玩家")
        deliverWxCode("wx-new")
        waitRunning { route() == "bindPhone" }
        typeText(phone)
        compose.onNodeWithText("下一步").performClick()
        compose.onNodeWithText("同意并继续").performClick()
        compose.onNodeWithText("下一步").performClick()
        idle(1)
        passCaptcha()
        compose.waitUntil(5_000) { server.smsCode(phone) != null }
        typeText(server.smsCode(phone)!!)
        waitRunning { route() == "main" }
        assertTrue(toasted("绑定成功"))
        assertEquals(phone, backendUsers()[UserInfo.userId]!!.phone)
        assertEquals("oWX-new", backendUsers()[UserInfo.userId]!!.openId)

        // Logged out, a second new WeChat identity: the bind page opens again and waits for a phone.
        logOutFromSettings()
        openLogin()
        server.registerWxCode("wx-next", "oWX-next", "又一位")
        deliverWxCode("wx-next")
        waitRunning { route() == "bindPhone" }
        idle(2)
        assertEquals("bindPhone", route())
    }
}
