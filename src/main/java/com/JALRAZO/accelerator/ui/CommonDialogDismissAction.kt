package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

//从 CommonView.kt 中 commonDialogView 关闭对话框的 Lambda 表达式中分离
private class CommonDialogDismissAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * This only closes the dialog and never sets showDialog back to true.
     */
    override fun invoke() {
        showDialog.value = false
    }
}
