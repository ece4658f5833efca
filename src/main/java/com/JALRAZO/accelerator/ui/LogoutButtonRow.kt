/*
 * Draws the logout and cancel buttons, in that order, sharing one dialog flag and one coroutine
 * scope between their click actions.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * 底部两个操作按钮（退出登录 + 取消）
 */
internal class LogoutButtonRow(
    private val showDialog: MutableState<Boolean>,
    private val scope:      CoroutineScope,
    private val navController: NavHostController,
) {
    /**
     * The RowScope parameter hides the scope property, so this.scope is used below to pass the
     * CoroutineScope.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        CommonBtnView(
            btnText  = "退出登录",
            onClick  = SettingLogoutAction(showDialog, this.scope, navController),
            isNegative = false,
        )
        // Only this action is remembered, keyed on showDialog; the logout action is rebuilt on
        // each recomposition.
        CommonBtnView(
            btnText  = "取消",
            onClick  = remember(showDialog) { SettingShowDialogAction(this.scope, showDialog) },
            isNegative = true,
        )
    }
}
