package com.JALRAZO.accelerator.login

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.BackendServer
import backend.BackendState
import backend.User
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The users the backend stand-in holds, by user id. */
internal fun AppTest.backendUsers(): Map<String, User> =
    (BackendServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server) as BackendState).users

internal fun AppTest.route() = MainActivity.appNavController?.currentDestination?.route

internal fun AppTest.shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

internal fun AppTest.toasted(text: String): Boolean {
    idle(0)
    return ShadowToast.showedToast(text)
}

/** Plays the captcha page's part: the page loads, then the user passes it. */
internal fun AppTest.passCaptcha() {
    var bridge: JsBridge? = null
    fun walk(v: View) {
        if (v is WebView) (shadowOf(v).getJavascriptInterface("yebaoapp") as JsBridge?)?.let { bridge = it }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(compose.activity.window.decorView)
    bridge!!.invokedNativeFunc("verification_ready", "", null)
    compose.waitForIdle()
    bridge!!.invokedNativeFunc("verification_success", """{"ticket":"t-1","randstr":"r-1"}""", null)
    compose.waitForIdle()
}

/**
 * A later start as a device has it: App.onCreate ran before beforeLaunch could clear the first-open
 * flag, so App's own init (which hands sockslibrary its context, used when logging out stops the
 * VPN) waited for the consent; this gives it, as the consent dialog's agree does.
 */
internal fun AppTest.laterStart() {
    openedBefore()
    App.initGMAD.value = true
}

/** From the main page: the user centre's 设置, then 退出登录, confirmed in its dialog. */
internal fun AppTest.logOutFromSettings() {
    compose.onAllNodesWithText("我的").onLast().performClick()
    idle(1)
    compose.onNodeWithText("设置").performClick()
    idle(1)
    compose.onNodeWithText("退出登录").performClick()
    compose.onAllNodesWithText("退出登录").onLast().performClick()
}

/** Waits for [cond] while the device's main looper runs, so replies the app awaits on Main arrive. */
internal fun AppTest.waitRunning(timeout: Long = 10_000, cond: () -> Boolean) =
    compose.waitUntil(timeout) { idle(0); cond() }

internal fun AppTest.typeText(text: String) = compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)

/** From the main page: the user centre's "点击登录", which goes through startLoginActivity. */
internal fun AppTest.openLogin() {
    waitForMain()
    compose.onAllNodesWithText("我的").onLast().performClick()
    idle(1)
    compose.waitUntil(5_000) { shows("点击登录") }
    compose.onNodeWithText("点击登录").performClick()
    idle(1)
    compose.waitUntil(5_000) { route() == "login" && shows("其他号码登录") }
}

/** Types the phone, agrees in the dialog the first "下一步" opens, and goes on to the code view. */
internal fun AppTest.enterPhone(phone: String) {
    typeText(phone)
    compose.onNodeWithText("下一步").performClick()
    compose.onNodeWithText("同意并继续").performClick()
    compose.onNodeWithText("下一步").performClick()
    idle(1)
}

class SmsLoginTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun loginWithTheSentCode() {
        val phone = "13900000002"
        openLogin()
        enterPhone(phone)
        assertTrue(shows("短信已发送至 $phone"))
        passCaptcha()
        compose.waitUntil(5_000) { server.smsCode(phone) != null }
        typeText(server.smsCode(phone)!!)
        waitRunning { UserInfo.isLogin && route() == "main" }
        assertTrue(toasted("登录成功！"))
        val user = backendUsers().values.single { it.phone == phone }
        assertEquals(user.userId, UserInfo.userId)
        assertEquals(user.token, UserInfo.token)
    }
}

class SmsLoginRefusedTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun shortPhoneAndWrongCodeAreRefused() {
        openLogin()
        typeText("1390000000")
        compose.onNodeWithText("下一步").performClick()
        idle(1)
        assertEquals(0, compose.onAllNodesWithText("同意并继续").fetchSemanticsNodes().size)
        assertTrue(shows("其他号码登录"))
        assertNull(server.smsCode("1390000000"))

        typeText("3")
        compose.onNodeWithText("下一步").performClick()
        compose.onNodeWithText("同意并继续").performClick()
        compose.onNodeWithText("下一步").performClick()
        idle(1)
        passCaptcha()
        compose.waitUntil(5_000) { server.smsCode("13900000003") != null }
        val wrong = if (server.smsCode("13900000003") == "000000") "111111" else "000000"
        typeText(wrong)
        compose.waitUntil(10_000) { toasted("验证码错误") }
        assertFalse(UserInfo.isLogin)
        assertEquals("login", route())
        assertTrue(backendUsers().values.none { it.phone == "13900000003" })
    }
}
