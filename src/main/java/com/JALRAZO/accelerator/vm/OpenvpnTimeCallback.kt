/*
 * Updates the elapsed acceleration time and the notification text on each tick.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.timerFormatChinese
import com.JALRAZO.accelerator.util.updateAccNotification

/**
 * OpenVPN 计时回调：更新 [accTime] 与通知文案，在固定秒数
 * （60/120/180/240/300/600/900/1200/1800s）调用一次 [addTimeBp]。
 */
object OpenvpnTimeCallback : (Int) -> Unit {

    override fun invoke(sec: Int) {
        accTime.value = sec
        updateAccNotification("正在为您加速", "加速时长:${timerFormatChinese(sec)}")
        // Only the exact listed seconds call addTimeBp, so 600 calls it and 601 does not.
        when (sec) {
            60, 120, 180, 240, 300, 600, 900, 1200, 1800 -> addTimeBp(sec)
        }
    }
}
