/*
 * Logs an exchange error and shows it as a toast when present.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast

suspend fun LoginViewModel.exchangeError(s: String?) {
    logD("onError:$s")
    s?.let { toast(it) }
}
