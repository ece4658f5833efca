/*
 * Builds a handler that sets the dialog flag to false inside a coroutine launched on the given
 * scope.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SettingShowDialogAction(
    scope: CoroutineScope,
    showDialog: MutableState<Boolean>,
): () -> Unit = {
    scope.launch {
        // 关闭对话框
        showDialog.value = false
    }
}
