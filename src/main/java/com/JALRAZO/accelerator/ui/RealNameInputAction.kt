/*
 * Stores edited name text in AccViewModel.inputRealName after replaceBlank, with no length limit,
 * unlike the card number.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.replaceBlank
import com.JALRAZO.accelerator.vm.AccViewModel

object RealNameInputAction: (String)->Unit {
    override fun invoke(it: String) {
        AccViewModel.inputRealName.value = it.replaceBlank()
    }
}
