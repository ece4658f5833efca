/*
 * Copies the current UserInfo.userId as text to the clipboard through copeStr2Clipboard, then
 * shows a success toast.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.copeStr2Clipboard
import com.JALRAZO.accelerator.util.toast

internal object CopyUserIdAction : () -> Unit {
    override fun invoke() {
        copeStr2Clipboard(UserInfo.userId.toString())
        toast("复制成功!")
    }
}
