package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

// Value-change handlers of the game list item: each writes the new text into its state holder.
private fun onGameListItemTextChange(state: MutableState<String>, s: String) { state.value = s }
/**
 * Same as the handler above: it overwrites the whole value, with no trimming or checks.
 */
private fun onGameListItemNestedTextChange(state: MutableState<String>, s: String) { state.value = s }
