/*
 * Wraps a scope and a server item as a no-argument callback that starts a coroutine calling
 * showChooseService for that item.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.showChooseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccGameListItemLaunch(
    private val scope: CoroutineScope,
    private val currentItem: ServerData,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once, and bsShow and bs are left untouched.
        scope.launch {
            showChooseService(currentItem)
        }
    }
}
