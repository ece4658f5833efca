/*
 * Index-based content type for the privileges grid that yields null for every index, so all items
 * share one type.
 */
package com.JALRAZO.accelerator.ui

private class ShouyouTequanContentType(
    private val items: List<TeQuanData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items.get(index)
        return null
    }
}
