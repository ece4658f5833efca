/*
 * Shows the retry toast only and logs no event, for thrown errors.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.toast

internal fun showApplyGameFailureToast() {
    toast("提交失败，请重试")
}
