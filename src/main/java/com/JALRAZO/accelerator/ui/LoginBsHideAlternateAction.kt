/*
 * A suspending callable matching LoginBsHideAction: invoke only calls loginBs.hide().
 */
package com.JALRAZO.accelerator.ui

class  LoginBsHideAlternateAction {
    suspend operator fun invoke()
    {
        loginBs.hide()
    }}
