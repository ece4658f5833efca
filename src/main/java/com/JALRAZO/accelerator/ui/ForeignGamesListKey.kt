/*
 * Keys every game row by its game_id, whatever the index.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData

object ForeignGamesListKey : (Int, ServerData) -> Any {
    override fun invoke(index: Int, item: ServerData): Any {
        return item.game_id
    }
}
