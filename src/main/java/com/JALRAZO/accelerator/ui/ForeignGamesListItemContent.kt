/*
 * Renders the game at this index and, when the row is among the last of tempList, fetches more
 * games from the view model.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.vm.MainViewModel

class ForeignGamesListItemContent(
    private val items: List<ServerData>,
    private val tempList: List<ServerData>,
    private val viewModel: MainViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {

        HotGameListItem2(
            data = items[index],
            index = index
        )

        LaunchedEffect(tempList.size) {
            // Evaluated again whenever tempList.size changes; with 4 loaded, index 3 gives 1 and
            // loads more, but index 2 gives 2 and does not.
            if (tempList.size - index < 2) {
                viewModel.getForeignGameList()
            }
        }
    }
}
