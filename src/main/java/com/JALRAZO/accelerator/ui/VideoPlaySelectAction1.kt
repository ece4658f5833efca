package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.mutableStateOf

/**
 * The chosen entry of the video page, 1 to 3, written by the select actions.
 */
val chooseIndex = mutableStateOf(1)

/**
 * Sets chooseIndex to 1; the other select actions write 2 and 3.
 */
val VideoPlaySelectAction1 = {
    chooseIndex.value = 1
}
