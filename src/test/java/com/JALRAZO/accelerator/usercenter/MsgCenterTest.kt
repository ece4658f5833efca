package com.JALRAZO.accelerator.usercenter

import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.unReadData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A notice opened becomes read; "全部已读" clears the rest and the user centre's dot. */
class MsgCenterTest : AppTest() {
    override fun beforeLaunch() { openedBefore(); loginAs() }

    private fun serverUnread() = (runBlocking { UserRepository().getUnRead() } as AAAResult.Success).data!!.office_num

    @Test
    fun openedNoticeIsReadAndAllReadClearsDots() {
        ucOpenUserCentre()
        compose.waitUntil(10_000) { (unReadData.value?.office_num ?: 0) == 3 }
        ucTap("通知")
        ucTap("维护通知")
        compose.waitUntil(5_000) { ucShown("官方消息") }
        compose.waitUntil(10_000) { serverUnread() == 2 }

        ucBack()
        ucTap("全部已读")
        compose.waitUntil(10_000) { serverUnread() == 0 }
        compose.waitUntil(10_000) { ucShown("维护通知") }
        assertTrue(ucShown("防诈骗提醒"))

        ucBack()
        compose.waitUntil(10_000) { idle(1); unReadData.value?.office_num == 0 }
        assertEquals(0, unReadData.value?.office_num)
    }
}
