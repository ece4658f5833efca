/*
 * Runs the name-authentication check before creating an Alipay order from the user center. Result
 * codes 0 and 1001 create the order at once and then hide the bottom sheet. Code 1002 raises the
 * shared name-auth dialog flag and stores the order creation in AccViewModel.nameAuthLaterAction
 * so it can run after verification. Any other result code does nothing.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.ModalBottomSheetState
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChoosePayWayAction(
    private val acViewModel: AccViewModel,
    private val viewModel: UserCenterViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        acViewModel.nameAuthCheck(false) { resultCode, _ ->
            when (resultCode) {

                0 -> {
                    viewModel.createAliPayOrder()
                    // hide() is a suspend call, so it runs in a new coroutine on the given scope
                    // instead of inside the check's callback.
                    scope.launch {
                        state.hide()
                    }
                }

                1001 -> {
                    viewModel.createAliPayOrder()
                    scope.launch {
                        state.hide()
                    }
                }

                // real-name verification required: show the dialog and pay once it is done
                1002 -> {
                    AccViewModel.showNameAuthDialog.value = true
                    // The sheet stays open in this branch; only the order creation is held back.
                    AccViewModel.nameAuthLaterAction = { viewModel.createAliPayOrder() }
                }
            }
        }
    }
}
