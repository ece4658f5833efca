package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.AccViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun realNameAuthDialog() {
    // Input and visibility come from state on `AccViewModel` itself. This instance is used only to
    // submit the entered details.
    val accViewModel = viewModel<AccViewModel>()
    val coroutineScope = rememberCoroutineScope()
    // Nothing is composed while the flag is false. Reopening shows whatever name and number are
    // still in the shared state.
    if (AccViewModel.showNameAuthDialog.value) {
        // Dismissing by tapping outside or pressing back only hides the dialog. Unlike Cancel, it
        // never goes on to open the game.
        Dialog(onDismissRequest = { AccViewModel.showNameAuthDialog.value = false }) {
            Box(
                Modifier
                    .width(318.dp)
                    .wrapContentHeight()
                    .background(Color(0xFF2F363E), RoundedCornerShape(16.dp))
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier.padding(bottom = 16.dp).width(166.dp).height(92.dp)
                            .background(Colors.cardItemBgColor, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.ic_real_name_dialog_top),
                            contentDescription = "",
                            Modifier.width(138.dp).height(55.dp)
                        )
                    }
                    Text(
                        text = "根据国家相关法律法规要求，使用本服务需通过实名认证。请提交你的身份信息进行核验，避免影响你正常使用本产品。",
                        color = Colors.text_F1F3FF, fontSize = 14.sp
                    )
                    // Alpha 0 hides the label but keeps its space, so the field does not jump when
                    // the first character is typed.
                    Text(
                        text = "姓名",
                        Modifier.padding(top = 40.dp)
                            .align(Alignment.Start)
                            .alpha(if (AccViewModel.inputRealName.value.isNotEmpty()) 1f else 0f),
                        style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                    )
                    BasicTextField(
                        value = AccViewModel.inputRealName.value,
                        onValueChange = { AccViewModel.inputRealName.value = it },
                        Modifier.padding(vertical = 4.dp).align(Alignment.Start),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        maxLines = 1,
                        textStyle = TextStyle(color = Colors.white, fontSize = 22.sp),
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                Box {
                                    // The hint and the real text share one Box, and the hint is
                                    // drawn only while the value is empty, so the two never
                                    // overlap visibly.
                                    if (AccViewModel.inputRealName.value.isEmpty()) {
                                        Text(
                                            text = "请输入你的真实姓名",
                                            color = Colors.text_gray, fontSize = 22.sp
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    )

                    Spacer(
                        Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF424C6D))

                    )
                    Text(
                        text = "身份证号",
                        Modifier.padding(top = 23.dp).align(Alignment.Start).alpha(
                            if (AccViewModel.inputCardNum.value.isNotEmpty())
                                1f else 0f
                        ),
                        style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                    )
                    BasicTextField(
                        value = AccViewModel.inputCardNum.value,
                        onValueChange = { AccViewModel.inputCardNum.value = it },
                        Modifier.padding(vertical = 4.dp).align(Alignment.Start),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        maxLines = 1,
                        textStyle = TextStyle(color = Colors.white, fontSize = 22.sp),
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                Box {
                                    if (AccViewModel.inputCardNum.value.isEmpty()) {
                                        Text(
                                            text = "请输入你的身份证号",
                                            color = Colors.text_gray, fontSize = 22.sp
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    )
                    Spacer(
                        Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF424C6D))
                    )
                    // This gap separates the second underline from the buttons, matching the 40 dp
                    // gap above the name label.
                    Spacer(Modifier.height(40.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CommonBtnView(
                            backgroundColor = Colors.negativeBtnBg,
                            text = "取消", onClick = {
                                AccViewModel.showNameAuthDialog.value = false
                                if (!AccViewModel.currentGame.value.game_url.isNullOrEmpty()
                                    && AccViewModel.showCamConfirmView.value.not()
                                ) {
                                    // The confirm flag stays up for 500 ms. The game is opened
                                    // after 300 ms, so `opGame` runs while the flag is still true.
                                    coroutineScope.launch {
                                        AccViewModel.showCamConfirmView.value = true
                                        delay(500)
                                        AccViewModel.showCamConfirmView.value = false
                                    }

                                    postDelay(Runnable {
                                        opGame(AccViewModel.currentGame.value)
                                    }, 300L)
                                }
                            }
                        )
                        Spacer(modifier = Modifier.width(22.dp))
                        // Only the length is checked: a 15-character entry with a non-empty name
                        // enables the button, with no check on the characters. An empty name or a
                        // 14-character number keeps it dimmed.
                        val enabled = AccViewModel.inputCardNum.value.length >= 15
                                && AccViewModel.inputRealName.value.isNotEmpty()
                        CommonBtnView(
                            modifier =
                                if (enabled) Modifier.height(40.dp).width(124.dp)
                                    .background(
                                        brush = Colors.accBtnBg,
                                        RoundedCornerShape(50.dp)
                                    )
                                else Modifier.height(40.dp).width(124.dp)
                                    .background(
                                        brush = Colors.accBtnBg50,
                                        RoundedCornerShape(50.dp)
                                    ),
                            text = "立即认证",
                            textColor =
                                if (enabled) Colors.white else Colors.white50,
                            onClick = remember(accViewModel) {
                                {
                                    // This lambda is remembered once per view model, so it must
                                    // re-read the input state here rather than capture `enabled`,
                                    // which would keep the value from the first composition. Keep
                                    // this check the same as the one for `enabled`.
                                    if (AccViewModel.inputCardNum.value.length >= 15
                                        && AccViewModel.inputRealName.value.isNotEmpty()
                                    ) {
                                        val realName = AccViewModel.inputRealName.value
                                        val cardNum = AccViewModel.inputCardNum.value
                                        accViewModel.commitAuthInfo(realName = realName, cardNum = cardNum)
                                    }
                                }
                            }
                        )
                    }

                }
            }
        }
    }
}

/**
 * This is a top-level state rather than view model state, so every caller shares one flag for the
 * booking tip.
 */
val showYuYUeSuccessTips: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun yuyueSuccessTips() {
    commonDialogView(
        showYuYUeSuccessTips,
        content = {
            Text(text = "预约成功！热区还没开启，时刻准备冲！")
        }
    ) {}
}

val showGameUpdateDialog: MutableState<Boolean> = mutableStateOf(false)

/**
 * This holds the game the update dialog refers to. It stays null until `showGameDownLoadDialog` is
 * first called.
 */
var dialogShowGame: ServerData? = null

/**
 * 显示有游戏更新的对话框
 * */
fun showGameDownLoadDialog(data: ServerData) {
    // The game is stored before the flag is raised, so the dialog finds `dialogShowGame` set when
    // it composes.
    dialogShowGame = data
    showGameUpdateDialog.value = true
}
