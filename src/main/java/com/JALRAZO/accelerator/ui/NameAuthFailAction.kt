/*
 * Shows the failure reason that nameAuth reports as a toast.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.toast

object NameAuthFailAction : (String)->Unit{
    override fun invoke(reason: String) {
        toast(reason)
    }
}
