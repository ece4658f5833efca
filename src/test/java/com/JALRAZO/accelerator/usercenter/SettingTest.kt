package com.JALRAZO.accelerator.usercenter

import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.vm.currentMode
import org.junit.Assert.assertEquals
import org.junit.Test

/** A mode chosen in the settings is kept in UserInfo and shown when the page opens again. */
class SettingTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun chosenModeIsKept() {
        assertEquals(0, UserInfo.accMode)
        ucOpenUserCentre()
        ucTap("设置")
        ucTap("高级模式")
        assertEquals(1, UserInfo.accMode)
        ucBack()
        ucTap("设置")
        compose.waitUntil(5_000) { ucShown("高级模式") }
        assertEquals(1, currentMode.value)
        assertEquals(1, UserInfo.accMode)
    }
}
