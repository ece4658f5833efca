/*
 * Turns each selected app into a Games entry made of its label and its package name. It submits
 * the list, then passes that same list to the failure callback or the success callback.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.mode.ApplyGameReqData
import com.JALRAZO.accelerator.ui.PackageData
import com.JALRAZO.accelerator.util.checkResultCS

internal suspend fun AccViewModel.sendApplyGameRequest(selectetApp: Set<PackageData>) {
    // If there is no activity, pm is null, so each name becomes the text "null".
    val pm = MainActivity.mainActivity?.packageManager
    val games = selectetApp.map {
        ApplyGameReqData.Games(pm?.getApplicationLabel(it.applicationInfo).toString(), it.applicationInfo.packageName)
    }

    // If applyGame returns null, neither callback runs.
    userRepository.applyGame(ApplyGameReqData(games))?.checkResultCS({
        onApplyGameFailure(games)
    }, {
        onApplyGameSuccess(games)
    })
}
