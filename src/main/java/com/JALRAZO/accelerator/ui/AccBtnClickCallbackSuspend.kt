/*
 * Suspending wrapper that forwards its ServerData and view model unchanged to accBtnClick.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel

suspend fun accBtnClickCallbackSuspend(data: ServerData, viewModel: AccViewModel) {
    accBtnClick(data, viewModel)
}
