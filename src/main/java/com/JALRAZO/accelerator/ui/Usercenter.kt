package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.UserCenterItemData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.gameMarket
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.user.unReadData
import com.JALRAZO.accelerator.user.userName
import com.JALRAZO.accelerator.util.acClick
import com.JALRAZO.accelerator.vm.AccViewModel
import com.google.accompanist.insets.statusBarsHeight
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
fun UserCenterPage(navController:NavController) {
    val unReadRespData = unReadData.collectAsState().value
    val viewModel = viewModel<AccViewModel>()
    // Shown until the nameAuthCheck callback replaces it with the result's string form. Logged-out
    // users keep this value.
    val realNameState = remember{ mutableStateOf("未实名") }

    // The constant key makes this run once each time the page enters composition. A login that
    // happens while the page stays shown does not trigger these requests again.
    LaunchedEffect(key1 = true) {
        if (isLogin.value) {
            viewModel.getUnRead()
            viewModel.nameAuthCheck(true) { result, _ ->
                realNameState.value = result.toString()
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
     // Drawn first inside the Box, so the 264dp background sits behind the Column content.
     Image(painter = painterResource(id = R.mipmap.ic_usercenter_top_bg), contentDescription = "", modifier = Modifier.height(264.dp))
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)) {
        // Reserves the status bar height so the title row starts below the system bar.
        Spacer(modifier = Modifier
            .statusBarsHeight()
            .navigationBarsPadding()
            .fillMaxWidth())
        Row(
            modifier = Modifier.padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "我的", fontSize = 22.sp, style = TextStyle(Color.White, fontWeight = FontWeight.Bold))
            // Takes the free width so the share icon sits at the row's end.
            Spacer(modifier = Modifier.weight(1f))
            Image(painter = painterResource(id = R.mipmap.ic_usercenter_share), contentDescription = "", modifier = Modifier
                .size(36.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {

                }, contentScale = ContentScale.Crop)
        }


    Row(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(
            id = if (isLogin.value) {
                R.mipmap.ic_usercenter_login_head
            } else R.mipmap.ic_usercenter_no_login_head
        ), contentDescription = "", modifier = Modifier
            .size(54.dp)
            .clickable {
                // Logged-in users open the profile route. Others go to login, which re-reads
                // isLogin after returning.
                if (isLogin.value) {
                    navController.navigate("userInfo")
                } else {
                    startLoginActivity(navController)
                }
            })
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isLogin.value) {
                Image(painter = painterResource(id = R.mipmap.ic_user_account), contentDescription = "",
                    contentScale = ContentScale.FillBounds, modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp))

                    }
                Text(
                    text = if (isLogin.value) userName.value else "点击登录",
                    color = Colors.white,
                    fontSize = 16.sp,
                    style = TextStyle(fontWeight = FontWeight.Bold),
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // When logged in, tapping the name does nothing. The null indication also
                        // hides the ripple in both states.
                        if (!isLogin.value) {
                            startLoginActivity(navController)
                        }
                    }
                )


                if (isLogin.value) {
                    Row(modifier = Modifier.padding(start = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    }
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
    }


    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxWidth()
            .scrollable(rememberScrollState(), Orientation.Vertical)
    ) {
        UserCenterItemsView(navController)
    }
    }
 }
}

@Composable
fun UserCenterItemsView(navController: NavController) {
    val unReadRespData = unReadData.collectAsState()
    val gameMarket = gameMarket.collectAsState()

    // The list is rebuilt on every recomposition from the collected states, so market or unread
    // changes re-render the entries.
    val items = mutableListOf<UserCenterItemData>()
    // The store entry appears only when a market value exists. Inside run, this is that value,
    // which is handed to acClick.
    gameMarket.value?.run {
        items.add(UserCenterItemData(R.mipmap.ic_usercenter_item_2, "游戏商城",
            action = {
                acClick(this, navController)
            }
        ))
    }
    items.add(UserCenterItemData(R.mipmap.ic_usercenter_item_3, "活动中心", "activityCenter",
        isRed = (unReadRespData.value?.activity_num ?: 0) > 0,
        groupEnd = true))
    items.add(UserCenterItemData(R.mipmap.ic_usercenter_item_4, "兑换码",
        action = {
            showCodeExchangeDialog.value = true
        }, groupEnd = true))


    val services = mutableListOf<UserCenterItemData>()
    services.add(UserCenterItemData(R.mipmap.ic_usercenter_item_5, "帮助中心", "helpCenter", groupEnd = true))
    services.add(UserCenterItemData(R.mipmap.ic_usercenter_item_6, "通知", "msgCenter",
        isRed = (unReadRespData.value?.office_num ?: 0) > 0,
        groupEnd = true))
    services.add(UserCenterItemData(R.mipmap.ic_usercenter_item_7, "设置", "setting"))



    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        modifier = Modifier,
        contentPadding = PaddingValues(bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // Each group is a single lazy item, so a whole group is composed or skipped together.
        item {
            userCenterItemsGroup1(items, navController)
        }

        item {
            userCenterItemsGroup2(services, navController)
        }

        item {
            usercenterListSpacer()
        }
    }
}

// Activity centre, game market and exchange code
@Composable
fun userCenterItemsGroup1(items: List<UserCenterItemData>, navController: NavController) {
    UserCenterItemsCards(items, navController)
}

// Help centre, notices and settings
@Composable
fun userCenterItemsGroup2(items: List<UserCenterItemData>, navController: NavController) {
    UserCenterItemsCards(items, navController)
}

/**
 * Rows up to and including a groupEnd row share one card. A row opens its route, or runs its
 * action when it has none; needLogin rows ask a logged-out user to log in first.
 */
@Composable
private fun UserCenterItemsCards(items: List<UserCenterItemData>, navController: NavController) {
    val groups = mutableListOf(mutableListOf<UserCenterItemData>())
    items.forEach {
        groups.last().add(it)
        if (it.groupEnd) groups.add(mutableListOf())
    }
    groups.filter { it.isNotEmpty() }.forEach { group ->
        Column(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .fillMaxWidth()
                .background(Colors.cardItemBgColor, RoundedCornerShape(12.dp))
        ) {
            group.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            if (item.needLogin && !isLogin.value) {
                                startLoginActivity(navController)
                            } else if (item.route.isNotEmpty()) {
                                navController.navigate(item.route)
                            } else {
                                item.action()
                            }
                        }
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = item.icon), contentDescription = "", modifier = Modifier.size(24.dp))
                    Text(text = item.name, color = Colors.text_F1F3FF, fontSize = 15.sp)
                    if (item.isRed) {
                        Box(modifier = Modifier
                            .size(8.dp)
                            .background(Color(0xFFFF3333), CircleShape))
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Image(painter = painterResource(id = R.mipmap.ic_arrow_right), contentDescription = "",
                        modifier = Modifier.size(24.dp), contentScale = ContentScale.Crop)
                }
            }
        }
    }
}

// Blank space item in the user center list
internal val usercenterListSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(44.dp))
}
