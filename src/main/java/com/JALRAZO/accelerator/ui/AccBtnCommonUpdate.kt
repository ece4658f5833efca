/*
 * Suspending bridge to accListClickUpdate that accepts a nullable ServerData.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accListClickUpdate

suspend fun accBtnCommonUpdate(
    downLoadInfo: DownLoadGameInfo,
    data: ServerData?,
    viewModel: AccViewModel
) {
    // The !! makes a null data throw NullPointerException before any update runs.
    accListClickUpdate(downLoadInfo, data!!, viewModel)
}
