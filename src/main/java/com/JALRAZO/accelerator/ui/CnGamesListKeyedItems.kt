package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData

/**
 * Builds a row's key by handing its index and its item to key.
 */
class CnGamesListKeyedItems(
    private val key: (Int, ServerData) -> Any,
    private val items: List<ServerData>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
