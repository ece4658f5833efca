// Not in the build: a pager page moved verbatim out of ui/GamesListItems.kt. Nothing of
// this app reaches it (GamesList draws its pages itself), and its `Boolean.TabViews(index)` is in no
// file of this tree.
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * Only page 1 passes true as the receiver; the index is forwarded unchanged.
 */
internal val gamesPagerPage: @Composable PagerScope.(page: Int) -> Unit = { page ->
    (page==1).TabViews(index = page)

}
