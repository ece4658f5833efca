/*
 * Copies each edited field value into the shared code state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class CodeInputChangeAction(
    private val code: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        code.value = it
    }
}
