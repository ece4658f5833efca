/*
 * Suspend block passed to launch that hides the given bottom sheet; hide suspends until the sheet
 * has finished closing.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class HideSheetCoroutine(private val showChooseDialog: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showChooseDialog.hide()
    }
}
