/*
 * Content-type function that returns null for every argument, whatever is passed.
 */
package com.JALRAZO.accelerator.ui

internal object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
