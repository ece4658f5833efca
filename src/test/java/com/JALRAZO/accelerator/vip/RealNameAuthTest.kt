package com.JALRAZO.accelerator.vip

import com.JALRAZO.accelerator.user.UserRepository

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.base.AAAResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class RealNameAuthTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
    }

    private fun checkCode() = runBlocking { (UserRepository().nameAuthCheck() as AAAResult.Success).data?.code }

    private fun submit(name: String, card: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(name)
        fields[1].performTextReplacement(card)
        compose.onNodeWithText("立即认证").performClick()
    }

    @Test
    fun payGateOpensDialogRefusalKeepsItAndSubmitPasses() {
        openCharge()
        compose.onNodeWithText("立即开通").performClick()
        idle(1)
        compose.onNodeWithText("支付宝支付").performClick()
        waitFor { shows("立即认证") }
        assertEquals(1002, checkCode())

        submit("张三", "110105194912310021")
        waitFor { ShadowToast.getTextOfLatestToast() == "请输入正确的身份证号" }
        assertTrue(shows("立即认证"))
        assertEquals(1002, checkCode())

        submit("张三", VALID_ID)
        waitFor { ShadowToast.getTextOfLatestToast() == "认证成功！" }
        assertFalse(shows("立即认证"))
        assertEquals(0, checkCode())
    }
}
