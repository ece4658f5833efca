package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// The message center app bar shows no actions.
internal val msgCenterAppBarActions: @Composable RowScope.() -> Unit = {
}
