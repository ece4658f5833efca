/*
 * A callback that shows each string it receives as a toast message.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.toast

private object ToastMessageAction : (String) -> Unit {
    override fun invoke(it: String) {
        toast(it)
    }
}
