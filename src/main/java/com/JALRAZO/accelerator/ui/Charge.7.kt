package com.JALRAZO.accelerator.ui

/**
 * True only on exact match; neither value is range-checked.
 */
private fun isSelected(index: Int, current: Int): Boolean {
    return index == current
}
