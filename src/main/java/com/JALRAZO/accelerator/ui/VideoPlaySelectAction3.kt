/*
 * Sets the shared chooseIndex state to 3, so Compose readers of it recompose.
 */
package com.JALRAZO.accelerator.ui

val VideoPlaySelectAction3 = {
    chooseIndex.value = 3
}
