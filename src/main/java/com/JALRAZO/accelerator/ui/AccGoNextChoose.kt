/*
 * Same steps as accGameListItemChoose: if bsShow is set, clears it and calls bs.hide(), then calls
 * showChooseService.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.user.bs
import com.JALRAZO.accelerator.user.bsShow
import com.JALRAZO.accelerator.vm.showChooseService

internal suspend fun accGoNextChoose(currentItem: ServerData) {
    if (bsShow.value) {
        bsShow.value = false
        bs.hide()
    }

    showChooseService(currentItem)

}
