package com.JALRAZO.accelerator.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors

/**
 * Shows nothing while showDialog.value is false. The caller owns the flag, and every close path
 * here only sets it to false, which removes the dialog on the next recomposition.
 */
@Composable
fun pushTipsDialog(
    showDialog: MutableState<Boolean>
) {
    // Reading the state here makes this composable recompose when the flag changes from outside,
    // so the caller can open or hide the dialog.
    if (showDialog.value) {
        val context = LocalContext.current
        val navController = LocalNavController.current//获取 NavController 实例
        // Back press and taps outside the card clear the flag. Dialog does not hide itself, so
        // without this line it would stay on screen.
        Dialog(onDismissRequest = {
            showDialog.value = false
        }){
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // The card is a fixed 300x305 dp. Its children are placed by absolute top offsets,
                // so changing this size or the background art means retuning 118 and 152.
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(305.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // FillBounds stretches the background to exactly 300x305 and ignores the
                    // image's aspect ratio.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_dialog_push_bg),//指定背景图片资源 ID
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillBounds//缩放模式使用FillBounds填充整个空间
                    )

                    // The 22 dp title starts at 118 dp and ends at 140, leaving a 12 dp gap before
                    // the text area at 152.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_push_text),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 118.dp)
                            .height(22.dp)
                            .align(alignment = Alignment.TopCenter),
                        contentScale = ContentScale.FillHeight
                    )

                    //提示文字区域
                    Box(
                        modifier = Modifier
                            .padding(top = 152.dp)
                            .width(width = 250.dp)
                            .wrapContentHeight()
                            .align(Alignment.TopCenter)
                            .padding(bottom = 24.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Column(
                            modifier = Modifier,//子容器的Modifier
                            horizontalAlignment = Alignment.CenterHorizontally,//子组件居中对齐
                            verticalArrangement = Arrangement.Top,//子组件顶部对齐
                        ) {
                            // The text wraps within the 250 dp box. The 232 dp button below leaves
                            // 9 dp on each side.
                            Text(
                                text = "未开启推送，通知你可能会错过新的游戏资讯，新游上线，不定期的抽奖活动等。",
                                style = TextStyle(
                                    color = Colors.mainBackground,
                                    fontSize = 15.sp
                                ),
                                textAlign = TextAlign.Center

                            )

                            //按钮区域
                            Box(
                                modifier = Modifier
                                    .padding(top = 24.dp)
                                    .width(232.dp)
                                    .height(48.dp)
                                    .background(
                                        brush = Colors.accBtnBg,
                                        shape = RoundedCornerShape(50.dp)
                                    )
                                    .clip(shape = RoundedCornerShape(50.dp)
                                    )
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            pushTipsDialogConfirm(context, showDialog)

                                        }),
                                contentAlignment = Alignment.Center,
                            ) {

                                Text(
                                    text = "好的",
                                    style = TextStyle(
                                        color = Colors.white,
                                        fontSize = 17.sp
                                    )
                                )
                            }
                        }
                    }
                }

                //底部关闭按钮
                Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_close_bottom),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(24.dp)
                        .clickable {
                            // The bottom close icon shares its close logic with the card, so both
                            // paths reset the same flag.
                            pushTipsDialogClose(showDialog)
                        }
                )
            }
        }
    }
}

/**
 * This only clears the flag. The dialog leaves composition on the next recomposition.
 */
fun pushTipsDialogClose(showDialog: MutableState<Boolean>) {
     showDialog.value = false//关闭对话框
}

/**
 * The confirm button calls this with the Context captured in composition.
 */
fun pushTipsDialogConfirm(context: Context, showDialog: MutableState<Boolean>) {


}
