/*
 * Suspending wrapper that passes the download record, ServerData and view model, in that order,
 * straight to accListClickUpdate with no logic of its own.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accListClickUpdate

suspend fun accBtnClickCallbackUpdate(
    downLoadGameInfo: DownLoadGameInfo,
    data: ServerData,
    viewModel: AccViewModel
) {
    accListClickUpdate(downLoadGameInfo, data, viewModel)
}
