/*
 * Suspend block passed to launch that expands the given bottom sheet; show suspends until the
 * sheet is fully shown.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ShowSheetCoroutine(private val showChooseDialog: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showChooseDialog.show()
    }
}
