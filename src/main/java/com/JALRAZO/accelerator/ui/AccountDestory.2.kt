package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import kotlinx.coroutines.delay

// The page1 composable shows the account cancellation notice, a countdown and a
// confirmation dialog.
@Composable
private fun ColumnScope.page1(currentPage: MutableState<Int>) {
    val navController = LocalNavController.current
    val dialogShow = remember { mutableStateOf(false) }
    // It starts at 10 so the first frame already shows "（10S）" before the first one-second tick
    // lowers it to 9.
    val downTime = remember { mutableStateOf(10) }
    // The constant key starts the countdown once per entry into composition. It runs 9 down to 0
    // with a 1 s delay before each step, so downTime reaches 0 ten seconds after the page appears.
    // Leaving and re-entering page1 restarts it from 10.
    LaunchedEffect(true) {
        for (i in 9 downTo 0) {
            delay(1000)
            downTime.value = i
        }
    }
    Text(
        "注销须知：", modifier = Modifier
            .padding(bottom = 24.dp)
            .fillMaxWidth(),
        color = Colors.white, fontSize = 17.sp
    )

    Text(
        "1、账户一旦被注销将不可恢复（手机端&PC端），账户相关的私有数据将被永久删除。\n\n" +
                "2、您将无法登录使用本账户。个人资料和历史信息(包括但不限于用户名、头像等)都将无法找回。\n\n" +
                "3、此账号(包括移动端&PC端&网页端但不限于)对应会员时长、优惠券、时长卡都将失效，账户剩余时长无法转移，且注销后不可恢复不可退款。",
        modifier = Modifier
            .padding(top = 14.dp)
            .fillMaxWidth(),
        color = Colors.white, fontSize = 14.sp
    )
    // The weighted spacer takes the leftover column height. This pushes the button area below the
    // notice text, and it is why page1 needs a ColumnScope receiver.
    Spacer(modifier = Modifier.weight(1f))
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The fixed 170 dp area is pinned to the bottom of the filling box, keeping the button at
        // a constant distance from the screen bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // Passing null indication with a remembered interaction source means taps show no
            // ripple, and the source survives recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(310.dp)
                    .background(
                        if (downTime.value > 0) Colors.accBtnBgUnClickAble else Colors.accBtnBg,
                        RoundedCornerShape(50.dp)
                    )
                    .clickable(interactionSource, null, onClick = {
                        if (downTime.value == 0) {
                            // Taps are ignored until the countdown reaches 0. The grey background
                            // and suffixed label only signal this; the click handler itself
                            // enforces it.
                            dialogShow.value = true
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // While counting, the remaining seconds are appended, e.g. downTime 7 gives
                // "已阅读注销须知，下一步（7S）"; at 0 the suffix is empty.
                Text(
                    "已阅读注销须知，下一步" + if (downTime.value > 0) "（${downTime.value}S）" else "",
                    fontSize = 16.sp,
                    style = TextStyle(
                        fontWeight = FontWeight.Bold,
                        color = if (downTime.value > 0) Colors.text_gray else Colors.white
                    )
                )
            }

        }
    }
    if (dialogShow.value) {
        // Dismissing by back press or an outside tap only hides the dialog. The page and back
        // stack stay as they are, unlike the cancel button.
        Dialog({ dialogShow.value = false }) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight()
                    .background(
                        Color(0xff394b56),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(vertical = 32.dp)
                    .padding(horizontal = 21.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AsyncImage(
                        model = R.mipmap.ic_dialog_red_warning,
                        contentDescription = "",
                        modifier = Modifier
                            .let { base ->
                                base
                                    .size(60.dp)
                                    .clip(RoundedCornerShape(10.dp))
                            }
                    )
                    Text(
                        "警告", color = Colors.white, fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "注销后，PC及移动端加速器权益及资产（会员、评论等）都将删除且无法恢复。确认要继续注销吗？",
                        color = Color(0xffff6a6a),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row(
                        modifier = Modifier.padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        val interactionSource = remember { MutableInteractionSource() }
                        Box(
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f)
                                .background(Colors.accBtnBgUnClickAble, RoundedCornerShape(50.dp))
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource,
                                    null,
                                    onClick = remember(currentPage, dialogShow) {
                                        // The lambda is remembered with the two states as keys, so
                                        // recomposition reuses it. It closes the dialog before
                                        // moving currentPage to 1, so the dialog does not stay on
                                        // screen over the next page.
                                        onConfirmClick(currentPage, dialogShow)
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "确认注销", style = TextStyle(color = Colors.white, fontSize = 17.sp)
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        // Cancel both hides the dialog and pops the navigation back stack, so it
                        // leaves this screen entirely rather than just closing the dialog.
                        val interactionSource2 = remember { MutableInteractionSource() }
                        Box(
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f)
                                .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource2,
                                    null,
                                    onClick = onCancelClick(dialogShow, navController)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("取消", style = TextStyle(color = Colors.white, fontSize = 17.sp))
                        }
                    }
                }
            }
        }
    }

}


// 处理点击确认注销的逻辑
private fun onConfirmClick(
    currentPage: MutableState<Int>,
    dialogShow: MutableState<Boolean>
): () -> Unit = {
    dialogShow.value = false
    currentPage.value = 1
}

// 处理点击取消的逻辑：关闭弹窗并返回上一页
private fun onCancelClick(
    dialogShow: MutableState<Boolean>,
    navController: NavHostController
): () -> Unit = {
    dialogShow.value = false
    navController.popBackStack()
}
