package com.JALRAZO.accelerator.usercenter

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.login.deliverWxCode
import com.JALRAZO.accelerator.ui.bindWxState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The head opens the profile of the logged-in user; account safety unbinds WeChat. */
class ProfileTest : AppTest() {
    override fun beforeLaunch() { openedBefore(); loginAs() }

    @Test
    fun profileShowsUserAndUnbindsWeChat() {
        ucOpenUserCentre()
        // The head picture (54dp) is the first clickable image without text below the share icon
        // (the first such image, at the title row's end).
        val heads = compose.onAllNodes(hasClickAction() and hasContentDescription(""))
        val nodes = heads.fetchSemanticsNodes()
        val head = nodes.indexOfFirst {
            it.boundsInRoot.top >= nodes[0].boundsInRoot.bottom && SemanticsProperties.Text !in it.config
        }
        heads[head].performClick()
        idle(1)
        compose.waitUntil(5_000) { ucShown("个人信息") }
        assertTrue(ucShown(UserInfo.userId) && ucShown("13800000001"))

        ucTap("账号安全")
        compose.waitUntil(10_000) { ucShown("已绑定") }
        ucTap("已绑定")
        ucTap("解除绑定")
        ucTap("确认解绑")
        compose.waitUntil(10_000) { ucShown("未绑定") }
        assertEquals("未绑定", bindWxState.value)
        val state = runBlocking { UserRepository().getWxBindState() } as AAAResult.Success
        assertTrue(state.data?.union_id.isNullOrEmpty() && state.data?.open_id.isNullOrEmpty())

        // Binding again: WeChat's app answers the auth request with a code for the identity.
        ucTap("未绑定")
        server.registerWxCode("wx-bind", "oWX0001", "老玩家")
        deliverWxCode("wx-bind")
        compose.waitUntil(10_000) { idle(0); ucShown("已绑定") }
        val bound = runBlocking { UserRepository().getWxBindState() } as AAAResult.Success
        assertEquals("oWX0001", bound.data?.open_id)
    }
}
