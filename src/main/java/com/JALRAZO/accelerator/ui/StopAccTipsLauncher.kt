/*
 * Stops acceleration by launching a coroutine in the given scope. The coroutine first hides the
 * stop-acceleration tips dialog, then stops the VPN service.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.stopVpnService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 停止加速
 */
internal class StopAccTipsLauncher(
    private val scope: CoroutineScope,
    private val viewModel: AccViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            viewModel.showStopAccTipsDialog.value = false
            stopVpnService()
        }
    }
}
