/*
 * Dismisses the real-name dialog by clearing AccViewModel.showNameAuthDialog.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.AccViewModel

object CloseRealNameAuthAction : ()->Unit{
    override fun invoke() = run {
        AccViewModel.showNameAuthDialog.value = false
    }
}
