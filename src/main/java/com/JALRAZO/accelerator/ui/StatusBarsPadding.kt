/*
 * Pads a composable's top by the status bar height, read from Accompanist window insets during
 * composition.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

val Modifier.StatusBarsPadding
    get() = composed {
        val insets = LocalWindowInsets.current
        // Only the top edge is padded.
        padding(rememberInsetsPaddingValues(insets.statusBars, applyTop = true))
    }
