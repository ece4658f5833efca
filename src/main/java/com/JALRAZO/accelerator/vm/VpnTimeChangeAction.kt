/*
 * Receives elapsed-time ticks from the VPN client and keeps them for reporting and display.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.timerFormatChinese
import com.JALRAZO.accelerator.util.updateAccNotification

object VpnTimeChangeAction : (Int) -> Unit {
    override fun invoke(time: Int) {
        //保存加速时长
        accTime.value = time
        updateAccNotification("正在为您加速", "加速时长:${time.timerFormatChinese()}")
    }
}
