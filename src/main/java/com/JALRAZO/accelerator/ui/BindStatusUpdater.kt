/*
 * Writes each bound flag as a bound or unbound label into bindWxState and bindQQState.
 */
package com.JALRAZO.accelerator.ui

internal object BindStatusUpdater : (Boolean, Boolean) -> Unit {
    override fun invoke(wxBound: Boolean, qqBound: Boolean) {
        bindWxState.value = if (wxBound) "已绑定" else "未绑定"
        bindQQState.value = if (qqBound) "已绑定" else "未绑定"
    }
}
