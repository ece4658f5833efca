package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.State.SendCodeState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.getHideStr
import com.JALRAZO.accelerator.util.replaceBlank
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel
import kotlinx.coroutines.launch

// The page3 screen of the account destruction flow: the phone verification
// layout, the code input, the send-code button, and the confirm-logout button
// with its bottom bar.
@Composable
private fun ColumnScope.page3(currentPage: MutableState<Int>) {
    // CompositionLocal values can only be read in composition, so the controller is captured here
    // for use inside the click lambda.
    val localNavigationBack = localNavController.current
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // share one LoginViewModel and its state.
    val loginViewModel: LoginViewModel = viewModel()
    val sendCodeState = loginViewModel._sendCodeState.collectAsState().value
    // This is reassigned on every composition, so inputPhone always mirrors UserInfo.phone, which
    // the send-code calls below read.
    loginViewModel.inputPhone.value = UserInfo.phone
    // This runs during composition, not in an effect. The toast fires and initSendCode is called
    // while this pass still renders with the Error value, so the button reads "重新获取".
    if (sendCodeState is SendCodeState.Error) {
        toast(sendCodeState.exception)
        loginViewModel.initSendCode()
    }
    // This runs on every composition in which the state is Start, not once per send.
    if (sendCodeState is SendCodeState.Start) {
        toast("发送成功！")
    }
    // remember keeps the flag across recompositions. Without it, every recomposition would reset
    // it to false.
    val checkInputCodeOK = remember {
        mutableStateOf(false)
    }
    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopCenter) {
        Column(modifier = Modifier.fillMaxSize(),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
            Text("为保障您的权益，请验证手机号码",
                color = Colors.white,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = TextStyle(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp))
            val phone = getHideStr(UserInfo.phone)
            Text(phone,
                color = Colors.white,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                style = TextStyle(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp))
            Box(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF2C3B44), RoundedCornerShape(50.dp))
                    .padding(horizontal = 30.dp), contentAlignment = Alignment.Center
            ) {
                //输入框
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    //输入框
                    BasicTextField(
                        value = loginViewModel.inputCode.value,
                        onValueChange = {
                            val text = it.replaceBlank()

                            if (text.length <= 6) {
                                // The flag is true only at exactly six characters and is
                                // recomputed on every accepted edit, so deleting a digit clears
                                // it.
                                checkInputCodeOK.value = text.length == 6
                                loginViewModel.inputCode.value = text
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 0.dp)
                            .weight(1f),
                        textStyle = TextStyle(
                            color = Colors.text_gray,
                            fontSize = 15.sp,
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                        ),
                        maxLines = 1,
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = { innerTextField ->
                            if (loginViewModel.inputCode.value.isEmpty())
                                androidx.compose.material.Text(
                                    "请输入验证码",
                                    color = Colors.white50,
                                    style = TextStyle(fontSize = 15.sp)
                                )
                            innerTextField()
                        },
                    )
                    //发送验证码
                    val interCodeMs = remember { MutableInteractionSource() }
                    // Sending, Error and Finish share one label. Only Success adds the countdown,
                    // e.g. downTime 42 gives "重新获取 42".
                    val codeMsTxt = when (sendCodeState) {
                        is SendCodeState.Init -> {
                            "发送验证码"
                        }
                        is SendCodeState.Sending -> {
                            "重新获取"
                        }
                        is SendCodeState.Error -> {
                            "重新获取"
                        }
                        is SendCodeState.Success -> {
                            val downTime = sendCodeState.downTime
                            "重新获取 $downTime"
                        }
                        is SendCodeState.Finish -> {
                            "重新获取"
                        }
                        else -> {
                            "发送验证码"
                        }
                    }
                    val codeMsTxtColor = when (sendCodeState) {
                        is SendCodeState.Success -> {
                            Colors.textGreen
                        }
                        else -> {
                            Colors.textGreen
                        }
                    }
                    Box(modifier = Modifier
                        .width(93.dp)
                        .height(30.dp)
                        .clickable(interCodeMs, null) {
                            // This branches on the state captured at the last composition. Only
                            // Init, Error and Finish send a code, so taps during Sending or the
                            // Success countdown start no second request.
                            when (sendCodeState) {
                                is SendCodeState.Init -> {//初始化
                                    loginViewModel.sendLogoutCode(loginViewModel.inputPhone.value)
                                }
                                is SendCodeState.Sending -> {//发送中

                                }
                                is SendCodeState.Error -> {

                                    loginViewModel.sendLogoutCode(loginViewModel.inputPhone.value)
                                }
                                is SendCodeState.Finish -> {
                                    loginViewModel.sendLogoutCode(loginViewModel.inputPhone.value)
                                }
                                else -> {

                                }
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            codeMsTxt,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = codeMsTxtColor,
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
        }
        //底部
        Box(modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(250.dp)
            .background(Colors.gameDetailBottomBg)
            .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                val coroutineScope = rememberCoroutineScope()
                // remember keeps one interaction source per composition, so clickable is not
                // handed a new source on every recomposition.
                val irq = remember { MutableInteractionSource() }
                Box(modifier = Modifier
                    .padding(top = 12.dp, bottom = 30.dp)
                    .height(50.dp)
                    .width(310.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                    .clickable(irq, null) {
                        // The first callback takes no argument and leaves the screen. The second
                        // callback's argument is shown as a toast.
                        loginViewModel.checkLogoutCode(
                            {
                                // The pop runs in this composable's scope, which is cancelled if
                                // the screen leaves composition before it runs.
                                coroutineScope.launch {
                                    localNavigationBack.popBackStack()
                                }
                            },
                            {
                                toast(it)
                            }
                        )
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "确认注销",
                        fontSize = 18.sp,
                        style = TextStyle(
                            color = Colors.white,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
        // As the last child of the Box, this is drawn above the content and the bottom bar.
        PicCheckView(false, false)
    }
}
