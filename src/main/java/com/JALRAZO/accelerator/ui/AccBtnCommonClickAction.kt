/*
 * Click action that calls accBtnClickCallback with its ServerData, view model and download info,
 * and does nothing at all when the ServerData is null.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel

class AccBtnCommonClickAction(
    private val data: ServerData?,
    private val viewModel: AccViewModel,
    private val downLoadInfo: DownLoadGameInfo
) : () -> Unit {

    override fun invoke() {
        if (data != null) accBtnClickCallback(data, viewModel, downLoadInfo)
    }
}
