/*
 * Bind button callback: when bindWxState already shows bound, it sets unbindType to 2 and opens
 * the choose sheet; otherwise it starts binding through wxBind.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenBindSheetAction(private val scope: CoroutineScope, private val showChooseDialog: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        if (bindWxState.value == "已绑定") {
            unbindType = 2
            scope.launch(block = ShowSheetCoroutine(showChooseDialog))
        } else {
            wxBind()
        }
    }
}
