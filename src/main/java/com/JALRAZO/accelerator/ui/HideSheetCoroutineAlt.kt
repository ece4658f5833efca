/*
 * Same hiding step as HideSheetCoroutine, used by HideSheetAction; it hides the given bottom sheet
 * when launched in a scope.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class HideSheetCoroutineAlt(private val showChooseDialog: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showChooseDialog.hide()
    }
}
