package com.JALRAZO.accelerator.usercenter

import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The activity centre lists the server's centre activities; one opens its in-app target. */
class ActivityCenterTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun listsActivitiesAndOpensTarget() {
        ucOpenUserCentre()
        ucTap("活动中心")
        compose.waitUntil(10_000) { ucShown("新游推荐") }
        assertTrue(ucShown("会员特惠"))
        assertTrue(!ucShown("开屏活动"))
        ucTap("新游推荐")
        compose.waitUntil(10_000) { MainActivity.appNavController?.currentDestination?.route?.startsWith("gameDetails") == true }
        assertEquals(101, MainActivity.appNavController?.currentBackStackEntry?.arguments?.getInt("id"))
    }
}
