/*
 * Opens the unbind confirmation dialog and launches HideSheetCoroutine so the choose sheet closes
 * behind it.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowUnbindDialogAction(private val showUnbindDialog: MutableState<Boolean>, private val scope: CoroutineScope, private val showChooseDialog: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        showUnbindDialog.value = true
        // launch does not wait, so invoke returns while the sheet is still hiding.
        scope.launch(block = HideSheetCoroutine(showChooseDialog))
    }
}
