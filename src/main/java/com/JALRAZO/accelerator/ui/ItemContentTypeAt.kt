/*
 * Turns a per-item content-type function into an index-based one by applying it to items[index].
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ServerData

internal class ItemContentTypeAt(
    private val itemContentType: (ServerData) -> Any?,
    private val items: List<ServerData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return itemContentType(items[index])
    }
}
