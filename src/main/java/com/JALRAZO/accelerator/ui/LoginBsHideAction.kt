/*
 * A suspending callable whose only action is to call loginBs.hide(). It needs a coroutine to
 * invoke.
 */
package com.JALRAZO.accelerator.ui

class LoginBsHideAction{
    suspend operator fun invoke() {
        loginBs.hide()
    }
}
