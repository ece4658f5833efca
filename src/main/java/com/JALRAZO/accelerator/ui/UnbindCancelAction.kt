/*
 * Hides the unbind confirmation dialog by clearing its shared flag, without unbinding anything.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

/** 点击「取消」：关闭确认弹窗，不执行解绑操作 */
internal class UnbindCancelAction(
    private val showUnbindDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showUnbindDialog.value = false
    }
}
