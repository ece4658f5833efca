package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.JALRAZO.accelerator.ui.theme.Colors

// Body of the logout confirmation dialog
internal val userInfoLogoutDialogContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "\u662f\u5426\u9000\u51fa\u767b\u5f55",
        modifier = Modifier.padding(top = 24.dp),
        color = Colors.text_F1F3FF,
        fontSize = 16.sp
    )
}

// Body of the unbind confirmation dialog
internal val unbindDialogContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "\u786e\u8ba4\u89e3\u9664\u7ed1\u5b9a\uff1f",
        color = Colors.text_F1F3FF,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
    // Unbind type 1 is QQ, anything else is WeChat
    Text(
        text = "\u89e3\u9664\u540e\u5c06\u65e0\u6cd5\u7ee7\u7eed\u4f7f\u7528" +
            (if (unbindType == 1) "QQ" else "\u5fae\u4fe1") +
            "\u5feb\u6377\u767b\u5f55",
        modifier = Modifier.padding(top = 8.dp),
        color = Colors.text_F1F3FF,
        fontSize = 15.sp
    )
}
