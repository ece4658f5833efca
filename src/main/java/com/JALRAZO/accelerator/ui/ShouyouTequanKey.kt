/*
 * Wraps a key lambda that takes both the index and the item into the index-only key function a
 * lazy grid expects.
 */
package com.JALRAZO.accelerator.ui

private class ShouyouTequanKey(
    private val key: (Int, TeQuanData) -> Any,
    private val items: List<TeQuanData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items.get(index))
    }
}
