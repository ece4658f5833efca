/*
 * Maps a ServerData item to its game_id for use as its key.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData

internal object GameIdKey : (ServerData) -> Any? {
    override fun invoke(it: ServerData): Any? {
        return it.game_id
    }
}
