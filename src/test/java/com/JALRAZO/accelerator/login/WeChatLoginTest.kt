package com.JALRAZO.accelerator.login

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The WeChat app's part: it delivers the auth code to WXEntryActivity. */
internal fun AppTest.deliverWxCode(code: String): WXEntryActivity =
    Robolectric.buildActivity(WXEntryActivity::class.java).create().get().apply {
        onResp(SendAuth.Resp().apply { errCode = 0; this.code = code })
    }

class WeChatLoginTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun notInstalledThenDeliveredCode() {
        openLogin()
        compose.onNodeWithText("微信登录").performClick()
        assertTrue(toasted("请阅读并同意《用户协议》及《隐私政策》"))
        typeText("13900000004")
        compose.onNodeWithText("下一步").performClick()
        compose.onNodeWithText("同意并继续").performClick()
        compose.onNodeWithText("微信登录").performClick()
        assertTrue(toasted("您还未安装微信客户端"))

        // A code WeChat's service never issued is refused.
        val entry = deliverWxCode("wx-code-1")
        assertTrue(entry.isFinishing)
        compose.waitUntil(10_000) { toasted("登录失败") }
        assertFalse(UserInfo.isLogin)
        assertTrue(route() == "login")

        // One issued for the identity bound to a known user logs that user in.
        server.registerWxCode("wx-code-2", "oWX0001", "老玩家")
        deliverWxCode("wx-code-2")
        waitRunning { UserInfo.isLogin }
        assertEquals(backendUsers().values.single { it.phone == "13800000001" }.userId, UserInfo.userId)
    }
}
