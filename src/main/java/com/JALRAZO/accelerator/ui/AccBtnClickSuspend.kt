/*
 * Suspending pass-through to accBtnClick with the same body as accBtnClickCallbackSuspend.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.AccViewModel

suspend fun accBtnClickSuspend(data: ServerData, viewModel: AccViewModel) {
    accBtnClick(data, viewModel)
}
