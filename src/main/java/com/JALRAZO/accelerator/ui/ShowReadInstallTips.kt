/*
 * No-argument callback that calls showReadInstallListTipsDialog each time it runs.
 */
package com.JALRAZO.accelerator.ui

internal object ShowReadInstallTips : () -> Unit {
    override fun invoke() {
        showReadInstallListTipsDialog()
    }
}
