/*
 * Confirm callback that takes the ServerData from accStopGame and, in a MainScope coroutine, runs
 * stopVpnService, a 400 ms delay, closeAccNotification and accBtnClick, then clears
 * showStopAccTipsState.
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

internal class StopAccTipsConfirmAction(
    private val scope: CoroutineScope,
    private val viewModel: AccViewModel,
) : () -> Unit {
    override fun invoke() {
                            scope.launch {
                                (accStopGame.value as ServerData?)?.let { tmpData ->
                                    MainScope().launch {
                                        stopVpnService()
                                        // closeAccNotification and accBtnClick start only after
                                        // this suspension ends.
                                        delay(400)
                                        closeAccNotification()
                                        accBtnClick(tmpData, viewModel)
                                    }
                                }
                                // Cleared right after the MainScope job is launched, not after it
                                // finishes, and also when accStopGame is null.
                                showStopAccTipsState.value = false
                            }
                        }
}
