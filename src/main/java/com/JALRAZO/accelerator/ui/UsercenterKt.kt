package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Blank space item in the user center list
internal val usercenterListSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(44.dp))
}
