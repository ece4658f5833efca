/*
 * Content type function that returns null for any item, so every item falls into one shared type.
 */
package com.JALRAZO.accelerator.ui

private object OrderHistoryNullContentType : (Any) -> Nothing? {
    override fun invoke(it: Any): Nothing? = null
}
