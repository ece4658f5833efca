/*
 * Lazy-list item content that draws AccGameListItem for the item at the given index of the
 * captured list.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.JALRAZO.accelerator.mode.ServerData

internal class GameListItemContent(private val items: List<ServerData>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws.
        AccGameListItem(items[index])
    }
}
