package com.JALRAZO.accelerator.login

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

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

        // The WeChat app would deliver the auth code to WXEntryActivity; the stand-in refuses it.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-1" })
        assertTrue(entry.isFinishing)
        compose.waitUntil(10_000) { toasted("登录失败") }
        assertFalse(UserInfo.isLogin)
        assertTrue(route() == "login")
    }
}
