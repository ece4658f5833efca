package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.vm.currentMode

@Composable
fun SettingPage() {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val showDialog = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppBar("设置")
            // The footer item keeps the last card clear of the logout button drawn over the list.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                SettingListContent()
                item(content = settingListFooter)
            }
        }

        if (isLogin.value) {
            CommonBtnView(
                btnText = "退出登录",
                isFillWidth = true,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .height(40.dp)
                    .fillMaxWidth()
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp)),
                onClick = { showDialog.value = true }
            )
        }
    }

    commonDialogView(
        showDialog,
        content = settingLogoutDialogContent,
        btnContent = {
            CommonBtnView(btnText = "取消", isNegative = true, onClick = SettingShowDialogAction(scope, showDialog))
            CommonBtnView(btnText = "退出登录", onClick = SettingLogoutAction(showDialog, scope, navController))
        }
    )
}

/**
 * Acceleration mode: UserInfo.accMode keeps it, currentMode is what the next acceleration reads
 * (1 is the advanced, dual-channel mode).
 */
@Composable
fun QualityCardItem() {
    SettingCard("加速模式") {
        SettingChooseRow("基础模式", currentMode.value == 0) {
            UserInfo.accMode = 0
            currentMode.value = 0
        }
        SettingChooseRow("高级模式", currentMode.value == 1) {
            UserInfo.accMode = 1
            currentMode.value = 1
        }
    }
}

/**
 * UserInfo.startGameImmediately: after a successful acceleration the game is launched and the app
 * goes to the background.
 */
@Composable
fun StartMinimizationCardItem() {
    val checked = remember { mutableStateOf(UserInfo.startGameImmediately) }
    SettingCard("加速成功后自动启动游戏") {
        SettingSwitchRow("启动游戏并最小化加速器", checked.value) {
            UserInfo.startGameImmediately = it
            checked.value = it
        }
    }
}

/**
 * No setting in this app stands for this card (PreferenceKey.UDP_SIZE is read nowhere), so it
 * draws nothing.
 */
@Composable
fun UDPCardItem() {
}

/**
 * No setting in this app stands for this card, so it draws nothing.
 */
@Composable
fun QuickBootCardItem() {
}

/**
 * Gap between the setting cards and the feedback card.
 */
@Composable
fun RebindSplit() {
    Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Leads to the feedback page and the about page.
 */
@Composable
fun FeedbackCardItem() {
    val navController = LocalNavController.current
    SettingCard {
        SettingNavRow("问题反馈") { navController.navigate(Screen.feedBack) }
        SettingNavRow("关于3A") { navController.navigate(Screen.about) }
    }
}

@Composable
private fun SettingCard(title: String = "", content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.cardItemBgColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 8.dp),
                style = TextStyle(color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
        }
        content()
    }
}

@Composable
private fun SettingChooseRow(text: String, chosen: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
        )
        Image(
            painter = painterResource(id = if (chosen) R.mipmap.ic_mode_choose else R.mipmap.ic_mode_unchoose),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
    }
}

@Composable
private fun SettingSwitchRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Colors.text_gray, fontSize = 14.sp)
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedThumbColor = Colors.textGreen)
        )
    }
}

@Composable
private fun SettingNavRow(text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
        Image(
            painter = painterResource(id = R.mipmap.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Crop
        )
    }
}
