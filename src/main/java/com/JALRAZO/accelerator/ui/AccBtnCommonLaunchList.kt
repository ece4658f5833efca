/*
 * Lets a plain click callback run the suspending accListClickUpdate by launching it in the
 * supplied scope.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accListClickUpdate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccBtnCommonLaunchList(
    private val scope: CoroutineScope,
    private val downLoadInfo: DownLoadGameInfo,
    private val data: ServerData,
    private val viewModel: AccViewModel
) : () -> Unit {

    override fun invoke() {
        // The Job from launch is dropped, so cancelling the scope is the only way to stop this
        // work.
        scope.launch { accListClickUpdate(downLoadInfo, data, viewModel) }
    }
}
