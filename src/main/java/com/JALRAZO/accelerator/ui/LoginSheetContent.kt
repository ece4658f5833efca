package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Content of the login bottom sheet.
internal val loginSheetContent: @Composable ColumnScope.() -> Unit = {
    loginBsView()
}
