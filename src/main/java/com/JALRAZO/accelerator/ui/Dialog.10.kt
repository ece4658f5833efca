package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController

/**
 * Top-level state that is never remembered, so it outlives any single composition and is shared by
 * every reader. Setting it to true anywhere shows the dialog, and only the dismiss handlers reset
 * it.
 */
val showGoChargeDialog: MutableState<Boolean> = mutableStateOf(false)
val showNoAppTipsDialog: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun goChargeDialog(showDialog: MutableState<Boolean>) {
    if (showDialog.value) {
        val navController = localNavController.current
        // Dialog does not hide itself. Back press or an outside tap only calls onDismissRequest,
        // so the flag must be cleared here or the dialog stays open.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
                // 去充值 图片
                val mutableInteractionSource = remember { MutableInteractionSource() }
                // Indication is null, so tapping the picture closes the dialog without a ripple.
                Image(
                    painterResource(id = R.mipmap.ic_go_charge),
                    "",
                    Modifier.width(300.dp).height(333.dp).clickable(
                        interactionSource = mutableInteractionSource,
                        indication = null,
                        onClick = { showDialog.value = false }
                    )
                )
                //关闭 图片
                Image(
                    painterResource(R.mipmap.ic_dialog_close_bottom), "",
                    Modifier.padding(top = 24.dp).size(16.dp).clickable(onClick = { showDialog.value = false })
                )
            }
        }
    }
}

@Composable
fun NoAppTipsDialog() {
    // Reads the shared flag directly instead of taking a parameter, so showNoAppTipsDialog alone
    // controls visibility.
    if (showNoAppTipsDialog.value) {
        Dialog(onDismissRequest = { showNoAppTipsDialog.value = false }) {
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
                Image(
                    painterResource(R.mipmap.ic_dialog_close_bottom), "",
                    Modifier.padding(top = 24.dp).size(16.dp).clickable(onClick = { showNoAppTipsDialog.value = false })
                )
            }
        }
    }
}
