/*
 * Shows the success toast and logs the same APPgame_support event as the failure report, except
 * that result is 成功.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.ApplyGameReqData
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.toast

internal fun reportApplyGameSuccess(games: List<ApplyGameReqData.Games>) {
    toast("提交成功，审核后立即上线！")

    // The name list and the package list are built from one games list, so they line up index by
    // index.
    addSensorsEventV2(
        "APPgame_support",
        mapOf(
            "text" to games.map { it.name }.toString(),
            "Apackage" to games.map { it.pkg }.toString(),
            "result" to "成功"
        )
    )
}
