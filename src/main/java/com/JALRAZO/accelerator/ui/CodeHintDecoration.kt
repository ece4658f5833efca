/*
 * Decorates a redeem-code text field by showing a centered placeholder hint while the bound code
 * is empty.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.JALRAZO.accelerator.ui.theme.Colors

class CodeHintDecoration(private val code: MutableState<String>) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Reading the state here lets Compose recompose on edits, so the hint disappears after the
        // first character.
        if (code.value.isEmpty()) {
            Text(
                "请输入兑换码",
                color = Colors.white50,
                style = TextStyle(fontSize = 14.sp),
                textAlign = TextAlign.Center,
            )
        }
        // The field itself is drawn in every case, with or without the hint.
        innerTextField()
    }
}
