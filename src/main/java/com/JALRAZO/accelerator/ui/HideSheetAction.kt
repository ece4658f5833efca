package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ModalBottomSheetState.hide is a suspend call, so this click callback launches
 * HideSheetCoroutineAlt in the given scope instead of hiding directly.
 */
private class HideSheetAction(private val scope: CoroutineScope, private val showChooseDialog: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch(block = HideSheetCoroutineAlt(showChooseDialog))
    }
}
