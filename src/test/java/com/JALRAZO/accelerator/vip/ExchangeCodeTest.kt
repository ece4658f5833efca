package com.JALRAZO.accelerator.vip

import com.JALRAZO.accelerator.user.UserRepository

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ExchangeCodeTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
    }

    private fun exchange(code: String) {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(code)
        compose.onNodeWithText("提交").performClick()
    }

    @Test
    fun unknownCodeShowsServerMessageValidCodeAddsTime() {
        waitForMain()
        compose.onNodeWithText("我的").performClick()
        waitFor { shows("兑换码") }
        val before = vipMinutes()!!.toInt()
        compose.onNodeWithText("兑换码").performClick()
        waitFor { shows("提交") }

        exchange("NOSUCHCODE")
        waitFor { ShadowToast.getTextOfLatestToast() == "兑换码不存在" }
        assertTrue(vipMinutes()!!.toInt() <= before)

        exchange("WELCOME2025")
        waitFor { shows("兑换成功，获得1440分钟会员时长") }
        val after = vipMinutes()!!.toInt()
        assertTrue(after >= before + 1439)
        waitFor { UserInfo.phoneTime == after }
    }
}
