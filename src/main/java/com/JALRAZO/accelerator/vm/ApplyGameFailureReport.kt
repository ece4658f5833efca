/*
 * Shows a retry toast, then logs an APPgame_support event marked 失败 that lists the submitted
 * games' names and packages.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.ApplyGameReqData
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.toast

internal fun reportApplyGameFailure(games: List<ApplyGameReqData.Games>) {
    toast("提交失败，请重试")

    // Each list is turned into text with List.toString, so two games give "[A, B]". Both lists
    // come from the same games list, so their positions line up.
    addSensorsEventV2(
        "APPgame_support",
        mapOf(
            "text" to games.map { it.name }.toString(),
            "Apackage" to games.map { it.pkg }.toString(),
            "result" to "失败"
        )
    )
}
