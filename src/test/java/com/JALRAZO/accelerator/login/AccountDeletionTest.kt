package com.JALRAZO.accelerator.login

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountDeletionTest : AppTest() {
    override fun beforeLaunch() {
        laterStart()
        loginAs()
    }

    private fun waitOut(text: String) {
        repeat(12) { if (!shows(text)) { compose.mainClock.advanceTimeBy(1_000); idle(1) } }
        compose.onNodeWithText(text).performClick()
        idle(1)
    }

    @Test
    fun deleteAfterSmsCheck() {
        val phone = "13800000001"
        val userId = UserInfo.userId
        val before = server.smsCode(phone)
        waitForMain()
        MainActivity.appNavController!!.navigate("accountDestory")
        idle(1)
        waitOut("已阅读注销须知，下一步")
        compose.onNodeWithText("确认注销").performClick()
        idle(1)
        waitOut("已阅读并同意《注销协议》")
        compose.onNodeWithText("发送验证码").performClick()
        passCaptcha()
        compose.waitUntil(5_000) { server.smsCode(phone) != before }
        val code = server.smsCode(phone)!!
        val field = compose.onAllNodes(hasSetTextAction()).onFirst()
        field.performTextReplacement(if (code == "000000") "111111" else "000000")
        compose.onNodeWithText("确认注销").performClick()
        compose.waitUntil(10_000) { toasted("验证码错误") }
        assertTrue(UserInfo.isLogin)

        field.performTextReplacement(code)
        compose.onNodeWithText("确认注销").performClick()
        waitRunning { !UserInfo.isLogin && route() == "main" }
        assertTrue(toasted("注销成功"))
        assertFalse(backendUsers().containsKey(userId))
    }
}
