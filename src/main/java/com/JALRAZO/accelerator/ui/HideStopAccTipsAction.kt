/*
 * Hides the stop-acceleration tips dialog by setting the view model's showStopAccTipsDialog flag
 * to false.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.AccViewModel

/**
 * 隐藏停止加速弹窗
 */
private class HideStopAccTipsAction(
    private val viewModel: AccViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showStopAccTipsDialog.value = false
    }
}
