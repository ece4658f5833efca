/*
 * Passes an item's update click, its download progress and the view model straight to
 * accListClickUpdate, adding no logic of its own.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accListClickUpdate

internal suspend fun accGameListItemClickUpdate(
    progressInfo: DownLoadGameInfo,
    currentItem: ServerData,
    viewModel: AccViewModel,
) {
    accListClickUpdate(progressInfo, currentItem, viewModel)
}
