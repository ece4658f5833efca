package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.userName
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import com.JALRAZO.accelerator.vm.sendWxAuth
import kotlinx.coroutines.launch

/**
 * Bind labels shown on the account safety page. BindStatusUpdater, the WeChat bind callback and
 * unbinding write "已绑定" / "未绑定"; OpenBindSheetAction compares against "已绑定".
 */
val bindWxState = mutableStateOf("未绑定")
val bindQQState = mutableStateOf("未绑定")

/**
 * Which account the unbind dialog is about: 1 is QQ, anything else WeChat.
 */
var unbindType = 2

/** Starts a WeChat auth whose code WXEntryActivity attaches to the current account. */
fun wxBind() = sendWxAuth(bind = true)

@Composable
fun UserInfoPage() {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val showDialog = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar("个人信息")

            Image(
                painter = painterResource(id = R.mipmap.ic_usercenter_login_head),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 24.dp)
                    .size(64.dp)
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(Colors.cardItemBgColor, RoundedCornerShape(12.dp))
            ) {
                UserInfoItem("昵称", userName.value)
                UserInfoItem("用户ID", UserInfo.userId, "复制", CopyUserIdAction)
                UserInfoItem("手机号", UserInfo.phone)
                UserInfoItem("账号安全", showArrow = true, onClick = {
                    navController.navigate(Screen.accountSafe)
                })
            }

            Spacer(modifier = Modifier.weight(1f))

            CommonBtnView(
                btnText = "退出登录",
                isFillWidth = true,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 32.dp)
                    .height(40.dp)
                    .fillMaxWidth()
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp)),
                onClick = { showDialog.value = true }
            )
        }
    }

    commonDialogView(
        showDialog,
        content = userInfoLogoutDialogContent,
        btnContent = { LogoutButtonRow(showDialog, scope, navController)(this) }
    )
}

@Composable
fun accountSafe() {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val accViewModel = viewModel<AccViewModel>()
    val userCenterViewModel = viewModel<UserCenterViewModel>()
    val showChooseDialog = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val showUnbindDialog = remember { mutableStateOf(false) }

    // The bind labels are read from the server each time the page opens.
    LaunchedEffect(key1 = Unit) {
        accViewModel.getWxBindState(BindStatusUpdater)
    }

    ModalBottomSheetLayout(
        sheetState = showChooseDialog,
        sheetBackgroundColor = Colors.cardItemBgColor,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                UserInfoItem("解除绑定", onClick = ShowUnbindDialogAction(showUnbindDialog, scope, showChooseDialog))
                UserInfoItem("取消", onClick = { scope.launch(block = HideSheetCoroutine(showChooseDialog)) })
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.accMainBgColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar("账号安全")

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .fillMaxWidth()
                    .background(Colors.cardItemBgColor, RoundedCornerShape(12.dp))
            ) {
                UserInfoItem("手机号", UserInfo.phone)
                UserInfoItem("微信", bindWxState.value, showArrow = true,
                    onClick = OpenBindSheetAction(scope, showChooseDialog))
                UserInfoItem("注销账号", showArrow = true, onClick = {
                    navController.navigate(Screen.accountDestory)
                })
            }
        }
    }

    commonDialogView(
        showUnbindDialog,
        content = unbindDialogContent,
        btnContent = {
            CommonBtnView(btnText = "取消", isNegative = true, onClick = UnbindCancelAction(showUnbindDialog))
            CommonBtnView(btnText = "确认解绑", onClick = UnbindConfirmAction(userCenterViewModel, showUnbindDialog))
        }
    )
}

/**
 * One 56dp row: the title on the left, then the value, an optional action label and arrow.
 */
@Composable
private fun UserInfoItem(
    title: String,
    value: String = "",
    actionText: String = "",
    onClick: () -> Unit = {},
    showArrow: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Colors.text_F1F3FF, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        )
        Text(text = value, style = TextStyle(color = Colors.text_gray, fontSize = 14.sp))
        if (actionText.isNotEmpty()) {
            Text(text = actionText, style = TextStyle(color = Colors.textGreen, fontSize = 14.sp))
        }
        if (showArrow) {
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}
