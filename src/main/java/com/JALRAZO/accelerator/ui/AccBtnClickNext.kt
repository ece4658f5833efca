/*
 * Plain, non-suspending pass-through that hands ServerData to accGoNext unchanged.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData

fun accBtnClickNext(data: ServerData) {
    accGoNext(data)
}
