/*
 * Click action that passes only the game_id of its ServerData to startAccAndShowDialog.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.startAccAndShowDialog

class AccGoNextAction(private val serverData: ServerData) : () -> Unit {

    override fun invoke() {
        startAccAndShowDialog(serverData.game_id)
    }
}
