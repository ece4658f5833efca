package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.JALRAZO.accelerator.ui.theme.Colors

// Blank space at the end of the settings list
internal val settingListFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(60.dp))
}

// Body of the logout confirmation dialog
internal val settingLogoutDialogContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "\u662f\u5426\u9000\u51fa\u767b\u5f55",
        modifier = Modifier.padding(top = 8.dp),
        style = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
    )
}
