/*
 * Adapts a span lambda that takes the span scope, index and item into the scope-and-index form a
 * lazy grid expects, fetching the item from items.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ShouyouTequanSpan(
    private val span: (LazyGridItemSpanScope, Int, TeQuanData) -> GridItemSpan,
    private val items: List<TeQuanData>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The scope is passed through so the lambda can read values such as maxLineSpan.
        return span(scope, index, items.get(index))
    }
}
