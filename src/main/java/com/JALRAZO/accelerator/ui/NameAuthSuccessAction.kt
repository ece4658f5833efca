/*
 * Toasts a success message and closes the real-name dialog after nameAuth succeeds.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.AccViewModel

object NameAuthSuccessAction : ()->Unit{
    override fun invoke() {
        toast("认证成功！")
        AccViewModel.showNameAuthDialog.value = false
    }
}
