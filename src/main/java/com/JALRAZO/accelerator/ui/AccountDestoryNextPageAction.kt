/*
 * Moves the account-deletion flow to the next page index and hides the dialog.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

/**
 * 进入下一页, 并隐藏弹窗
 */
private class AccountDestoryNextPageAction(
    private val currentPage: MutableState<Int>,
    private val dialogShow: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Increments the shared page index by one, so page 0 becomes page 1.
        currentPage.value++
        dialogShow.value = false
    }
}
