package com.JALRAZO.accelerator.ui

private class ShouyouTequanContentType(
    private val items: List<TeQuanData>
) : (Int) -> Any? {
    /**
     * Always returns null, so all items share one content type.
     */
    override fun invoke(p1: Int): Any? {
        val item = items.get(p1)
        return null
    }
}
