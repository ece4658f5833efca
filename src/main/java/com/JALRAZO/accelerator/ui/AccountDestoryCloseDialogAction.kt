/*
 * Closes the account-deletion dialog by clearing its visibility flag, then pops the back stack to
 * return to the previous page.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * 关闭弹窗, 并返回上一页
 */
private class AccountDestoryCloseDialogAction(
    private val dialogShow: MutableState<Boolean>,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        dialogShow.value = false
        navController.popBackStack()
    }
}
