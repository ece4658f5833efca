/*
 * Stores each string it receives into the given Compose state, so anything reading that state
 * recomposes.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

private class GameCardTextSetter(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }

}
