/*
 * Stores edited card-number text in AccViewModel.inputCardNum after passing it through
 * replaceBlank.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.replaceBlank
import com.JALRAZO.accelerator.vm.AccViewModel

object CardNumInputAction: (String)->Unit {
    override fun invoke(it: String) {
        val newNum = it.replaceBlank()
        val numSize = newNum.length
        // A result of 19 or more characters is ignored, so the field keeps its earlier value.
        if (numSize <= 18) {
            AccViewModel.inputCardNum.value = newNum
        }
    }
}
