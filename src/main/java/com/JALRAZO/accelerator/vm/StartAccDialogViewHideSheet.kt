/*
 * Suspending wrapper that calls hide on bs, so callers need a coroutine.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.bs

private suspend fun hideStartAccDialogSheet() {
    bs.hide()
}
