package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.ui.theme.Colors

/**
 * This is a plain variable, not Compose state, so changing it does not recompose anything. Set it
 * before raising showMainAdDialog so the dialog reads the new value.
 */
var mainAdData: ActivityGetData.Data? = null

/**
 * These top-level state holders are shared by every composition for the life of the process.
 * Reading their value inside a composable subscribes it to changes.
 */
private val showMainAdDialog: MutableState<Boolean> = mutableStateOf(false)

val showPushTipsDialog: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun mainAdDialog() {
    val navController: NavHostController = LocalNavController.current
    if (showMainAdDialog.value) {
        Dialog(onDismissRequest = { showMainAdDialog.value = false }) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // When no ad data is set, the dialog still opens but shows only the close
                    // button.
                    mainAdData?.let { data ->
                        AsyncImage(
                            model = data.img,
                            contentDescription = "",
                            modifier = Modifier
                                .width(300.dp)
                                .wrapContentHeight()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Tapping the image only closes the dialog. The null
                                    // indication removes the ripple over the ad.
                                    showMainAdDialog.value = false
                                }
                        )
                    }
                    // A 25dp corner radius on a 24dp box exceeds half its side, so the background
                    // is drawn as a circle.
                    Box(
                        modifier = Modifier
                            .padding(top = 30.dp)
                            .size(24.dp)
                            .background(Colors.bgGray, RoundedCornerShape(25.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.ic_dialog_close_bottom),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { showMainAdDialog.value = false }
                        )
                    }
                }
            }
        }
    }
}
