package com.JALRAZO.accelerator.ui

/**
 * Sets chooseIndex to 1; the other select actions write 2 and 3.
 */
val VideoPlaySelectAction1 = {
    chooseIndex.value = 1
}
