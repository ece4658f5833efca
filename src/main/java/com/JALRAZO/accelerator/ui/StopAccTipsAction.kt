/*
 * Handles the ServerData held in accStopGame: on a fresh MainScope it calls stopVpnService, waits
 * 400 ms, calls closeAccNotification, then calls accBtnClick with that data and viewModel, and it
 * clears showStopAccTipsState.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.util.closeAccNotification
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.stopVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class StopAccTipsAction(
    private val scope: CoroutineScope,
    private val viewModel: AccViewModel,
) : () -> Unit {
    override fun invoke() {
                        scope.launch {
                            (accStopGame.value as ServerData?)?.let { tmpData ->
                                MainScope().launch {
                                    stopVpnService()
                                    delay(400)
                                    closeAccNotification()
                                    accBtnClick(tmpData, viewModel)
                                }
                            }
                            // Runs without waiting for the MainScope job, which cancelling scope
                            // does not stop, and is reached even when accStopGame is null.
                            showStopAccTipsState.value = false
                        }
                    }
}
