package com.JALRAZO.accelerator.login

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BindPhoneTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
    }

    @Test
    fun bindsANewPhone() {
        val phone = "13900000005"
        waitForMain()
        MainActivity.appNavController!!.navigate("bindPhone")
        idle(1)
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
    }
}
