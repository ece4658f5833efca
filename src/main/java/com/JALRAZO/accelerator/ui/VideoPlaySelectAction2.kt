/*
 * Sets the shared chooseIndex state to 2, so Compose readers of it recompose.
 */
package com.JALRAZO.accelerator.ui

val VideoPlaySelectAction2 = {
    chooseIndex.value = 2
}
