/*
 * Reports a null content type for every valid row index of the list.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData

class BookGamesListContentTypes(private val items: List<ServerData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]

        return null
    }
}
