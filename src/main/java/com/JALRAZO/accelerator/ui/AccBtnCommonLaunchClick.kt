/*
 * Click action that starts a coroutine in the given scope to run the suspending accBtnClick, so
 * the caller returns without waiting.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccBtnCommonLaunchClick(
    private val scope: CoroutineScope,
    private val data: ServerData,
    private val viewModel: AccViewModel
) : () -> Unit {

    override fun invoke() {
        scope.launch { accBtnClick(data, viewModel) }
    }
}
