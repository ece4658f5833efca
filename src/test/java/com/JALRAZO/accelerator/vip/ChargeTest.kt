package com.JALRAZO.accelerator.vip

import com.JALRAZO.accelerator.user.UserRepository

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.OrderListReqData
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

internal const val VALID_ID = "11010519491231002X"

internal fun AppTest.shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

internal fun AppTest.waitFor(timeout: Long = 10_000, cond: () -> Boolean) = compose.waitUntil(timeout) {
    idle(1); cond()
}

/** Opens the recharge page the way the "会员特惠" items do (link_app "charge"). */
internal fun AppTest.openCharge() {
    waitForMain()
    compose.runOnUiThread { MainActivity.appNavController?.navigate("charge") }
    waitFor { shows("手游会员月卡") }
}

internal fun vipMinutes(): String? = runBlocking {
    (UserRepository().getHeartBeat() as AAAResult.Success).data?.user_info?.total_minutes
}

internal fun paidOrders() = runBlocking {
    (UserRepository().getOrderList(OrderListReqData(1, 50)) as AAAResult.Success).data?.list.orEmpty()
}

class ChargeTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
        runBlocking { UserRepository().nameAuth(RealNameAuthReqData(VALID_ID, "张三")) }
    }

    @Test
    fun chargeListsProductsAndUnpaidAddsNothing() {
        openCharge()
        assertTrue(shows("手游会员季卡") && shows("手游会员天卡"))
        val before = vipMinutes()
        compose.onNodeWithText("立即开通").performClick()
        idle(1)
        compose.onNodeWithText("支付宝支付").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "支付取消" }
        assertEquals(before, vipMinutes())
        assertTrue(paidOrders().isEmpty())
    }
}

class ChargePaidTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
        runBlocking { UserRepository().nameAuth(RealNameAuthReqData(VALID_ID, "张三")) }
        PayTask.payHandler = java.util.function.Predicate { order ->
            server.markOrderPaid(order.substringAfter("out_trade_no=").substringBefore("&"))
        }
    }

    @Test
    fun paidOrderAddsTimeAndShowsInHistory() {
        openCharge()
        val before = vipMinutes()!!.toInt()
        compose.onNodeWithText("立即开通").performClick()
        idle(1)
        compose.onNodeWithText("支付宝支付").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "支付成功" }
        PayTask.payHandler = null
        assertTrue(vipMinutes()!!.toInt() > before)
        val order = paidOrders().single()
        compose.onNodeWithText("历史订单>").performClick()
        waitFor { shows(order.order_number) }
        assertTrue(shows(order.product_name))
    }
}
