/*
 * Handles putting off real-name authentication. For users who are not yet authenticated, it
 * records the choice in UserInfo and runs AccViewModel.nameAuthLaterAction in the given scope. The
 * dialog closes in every case.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.AccViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NameAuthLaterAction(private val scope: CoroutineScope) : ()->Unit{
    override fun invoke() {
        logD("UserInfo.userRealNameAuth.not() ： ${UserInfo.userRealNameAuth.not()}")
        if (UserInfo.userRealNameAuth.not()) {
            logD("nameAuthLaterAction： ${AccViewModel.nameAuthLaterAction}")
            UserInfo.realNameAuthLater = true
            scope.launch {
                // The launched coroutine's own scope is passed to the callback.
                AccViewModel.nameAuthLaterAction(this)
            }
        }
        AccViewModel.showNameAuthDialog.value = false
    }
}
