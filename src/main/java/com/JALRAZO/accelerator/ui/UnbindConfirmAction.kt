/*
 * Unbinds QQ or WeChat, chosen by unbindType, and then hides the confirmation dialog.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import com.JALRAZO.accelerator.vm.UserCenterViewModel

/**
 * 点击「确认解绑」：根据 unbindType 解绑 QQ 或微信，并关闭确认弹窗
 */
internal class UnbindConfirmAction(
    private val viewModel: UserCenterViewModel,
    private val showUnbindDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only 1 selects QQ; every other value goes to WeChat.
        if (unbindType == 1) {
            viewModel.unbindQQ()
        } else {
            viewModel.unbindWx()
        }
        // Runs after either branch's call returns.
        showUnbindDialog.value = false
    }
}
