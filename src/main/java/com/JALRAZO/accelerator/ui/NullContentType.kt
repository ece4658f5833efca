package com.JALRAZO.accelerator.ui

internal object NullContentType : (Any?) -> Any? {
    /**
     * Returns null for every input, so all items report one content type.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
