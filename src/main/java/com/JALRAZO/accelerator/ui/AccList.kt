/*
 * Builds the acceleration tab in Jetpack Compose: a header with a title, a download icon and a
 * search button, an optional banner, and a lazy list of game cards. Each card shows the game name,
 * a server choice and the ping, plus an accelerate button, and an update bar when one applies. The
 * game list comes from the accGameStateList flow, seeded with the DAO's full list. Each card reads
 * its own download record from the download DAO as a flow. Global state drives the cards: accState
 * and accGameId decide which card shows the ping and when the list scrolls back to the top.
 * UserInfo.isLogin gates the clicks that start search, server choice or an update, sending the
 * user to login first.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.accListBannerList
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.google.accompanist.insets.statusBarsHeight
import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.accGameStateList
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.MainViewModel
import com.JALRAZO.accelerator.vm.accState
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.user.supportDownload
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.getFormatFileSize
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accGameId
import com.JALRAZO.accelerator.vm.accListClickUpdate
import com.JALRAZO.accelerator.mode.ToolData
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.mode.ToolDataV2
import com.JALRAZO.accelerator.util.gameToolItemClickV2
import com.JALRAZO.accelerator.util.gameToolItemClick
import androidx.compose.runtime.MutableState

/**
 * Stacks the status-bar spacer, header row, optional banner and game list in one column. accList
 * is collected here only to decide whether the banner is shown; the banner collects the same flow
 * again itself.
 */
@ExperimentalPagerApi
@ExperimentalFoundationApi
@Composable
fun AccListPage() {
    val accList = accListBannerList.collectAsState().value
    // Created here and passed down so AccGamesListView can scroll it back to the top. Being
    // remembered, the scroll position survives recompositions of the page.
    val listState = rememberLazyListState()
    // The cast throws ClassCastException when the provided controller is not a NavHostController.
    // The controller is captured for the search click below.
    val navController = localNavController.current as NavHostController

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Spacer as tall as the status bar, so the header is laid out below it rather than
            // under it.
            Spacer(
                Modifier
                    .statusBarsHeight()
                    .fillMaxWidth()
            )
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentHeight()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "加速",
                    fontSize = 22.sp,
                    style = TextStyle(color = Color.White, fontWeight = FontWeight.Bold)
                )
                // The weighted spacer takes all free width, which pushes the download icon and the
                // search button to the right edge.
                Spacer(Modifier.weight(1.0f))
                downloadIcon()
                // Remembered so the same interaction source survives recomposition. With
                // indication = null the search button shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(id = R.mipmap.ic_acclist_search),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                if (!UserInfo.isLogin) {
                                    // Without login the click only opens login and then returns.
                                    // Neither the navigation to search nor the Tabpage_show event
                                    // happens on that tap.
                                    startLoginActivity(navController)
                                    return@clickable
                                }
                                navController.navigate("search")
                                addSensorsEventV2(
                                    "Tabpage_show",
                                    mapOf(
                                        "pagetype" to "Search",
                                        "result" to "1"
                                    )
                                )
                            }
                        ),
                    contentScale = ContentScale.Crop
                )
            }

            // The banner is composed only while the banner list has entries. With an empty list
            // the game list sits directly under the header.
            if (accList.isNotEmpty()) {
                AccTopBanner()
            }

            AccGamesListView(listState)
        }
    }
}

/**
 * Renders the game list in one of four ways. When accGameStateList or its value is null, the
 * column stays empty. A non-empty list becomes a LazyColumn of cards, and an empty list shows one
 * of two prompts chosen by MainActivity.agreeReadLocalApp.
 */
@Composable
fun AccGamesListView(listState: LazyListState) {
    val vm: MainViewModel = viewModel()
    // collectAsState starts from the DAO's full list, so stored games can show before the flow
    // emits. If accGameStateList is null, listFlow is null. If only the DAO is null, the value
    // stays null until the flow emits.
    val listFlow = accGameStateList?.collectAsState(initial = gameAccListDao()?.getAllList())?.value


    logD("AccGamesListView list ： $listFlow")
    // Scope tied to this composable, so a job launched by the empty-state button is cancelled when
    // the list leaves composition.
    val coroutine = rememberCoroutineScope()
    // Scroll back to the top once acceleration succeeds
    LaunchedEffect(accState.value){
        // The effect restarts on every change of accState but scrolls only for Success. Moving to
        // any other state leaves the scroll position alone.
        if(accState.value != AccState.Success){
            return@LaunchedEffect
        }
        logD(" listState.animateScrollToItem(0) ")
        // Waits 200 ms before the animated scroll. If accState changes again during the wait, the
        // effect is cancelled and restarted with the new value.
        delay(200)
        listState.animateScrollToItem(0)
    }
    var lastDy by remember { mutableStateOf(0f)}
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 10.dp)
    ){
        if(listFlow != null){
            if(listFlow.isNotEmpty()){
                LazyColumn(
                    contentPadding = rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.systemBars,
                        applyTop = false,
                        applyBottom = true,
                    ),
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each card is keyed by its item's hashCode, so Compose ties a card's
                    // remembered state, such as its marquee and download counters, to that value.
                    // An item whose hashCode changes gets a freshly composed card.
                    items(listFlow, key = { it.hashCode() }) { item ->
                        AccGameListItem(item)
                    }
                    // Two trailing 100 dp spacers, with the 8 dp spacing before and between them,
                    // leave 216 dp of extra scroll room after the last card. This comes on top of
                    // the bottom system-bar padding.
                    item {
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                    item {
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
            }else{
                // This prompt appears when agreeReadLocalApp is false, and its button calls
                // ShowReadInstallTips. The other branch instead offers the apply link and the
                // game-library button.
                if(!MainActivity.agreeReadLocalApp.value){
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_acclist_add_game),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = 125.dp, bottom = 15.dp)
                                .size(64.dp)
                        )

                        // Pill button 232 by 40 dp filled with the accBtnBg brush. With indication
                        // null, a tap gives no ripple.
                        Box(
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .width(232.dp)
                                .height(40.dp)
                                .background(
                                    brush = Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                ).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    ShowReadInstallTips()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "自动添加本地已安装游戏",
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                )
                            )
                        }
                    }
                }else{
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Read inside this branch because only the apply link below uses it.
                        val navController = localNavController.current
                        Image(
                            painter = painterResource(id = R.mipmap.ic_acclist_add_game),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = 38.dp, bottom = 4.dp)
                                .size(100.dp)
                        )
                        Row {
                            Text(
                                text = "暂无游戏可加速 ",
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            Text(
                                text = "点击申请加速本地游戏",
                                modifier = Modifier
                                    .clickable(interactionSource = remember { MutableInteractionSource()}, indication = null) {
                                        // Navigates to the applyGamelist route with no login
                                        // check, unlike the search button.
                                        navController.navigate("applyGamelist")
                                    },
                                style = TextStyle(
                                    color = Colors.textBlue,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                        // A 48 dp tall version of the same pill, shown only in the branch where
                        // agreeReadLocalApp is true.
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .width(232.dp)
                                .height(48.dp)
                                .background(
                                    brush = Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    // The click runs launchEmptyJob inside a coroutine of this
                                    // composable's scope and passes that same scope along to it.
                                    coroutine.launch {
                                        launchEmptyJob(coroutine)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "去游戏库逛逛",
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds one game card with its name marquee, server chooser and accelerate button. It adds the
 * ping when this game is the one accelerated, an update bar when supportDownload and
 * checkHasUpdate both hold, and activity entries when present. Its remembered state (scroll
 * position, byte counters, label text) is kept per card key.
 */
@Composable
fun AccGameListItem(item: ServerData) {

    val coroutineScope = rememberCoroutineScope()

    // Computed on each composition and used twice: for the card's bottom padding and for whether
    // the update bar is shown.
    val checkHasUpdate = checkHasUpdate(item = item)

    val scrollState = rememberScrollState()
    // Toggling this flag at the end of the effect changes the effect's key, so the effect
    // restarts. This makes the name scroll loop without an explicit loop.
    var shouldAnimate by remember { mutableStateOf(true) }

    // Each run animates the name to its right end over 3000 ms after a 10 ms start delay. It then
    // jumps back to position 0 without animation.
    LaunchedEffect(shouldAnimate) {
        // 滚到最右边
        scrollState.animateScrollTo(
            value = scrollState.maxValue,
            // 设置动画效果
            animationSpec = tween(
                durationMillis = 3000,
                delayMillis = 10,
                easing = CubicBezierEasing(0f, 0f, 0f, 0f)
            )
        )

        // Pauses 10 ms at the right end before the non-animated jump back to the start.
        delay(10)

        // 滚到最左边
        scrollState.scrollTo(0)

        // 循环滚动
        shouldAnimate = !shouldAnimate
    }

    // Bottom padding is 0 when the update bar is shown, because that bar carries its own 12 dp
    // bottom padding. Otherwise 14 dp closes the card.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .background(
                shape = RoundedCornerShape(10.dp),
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF2F363E),
                        Color(0xFF20262C),
                    )
                )
            )
            .padding(
                bottom = if (supportDownload.value && checkHasUpdate) 0.dp else 14.dp
            ),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val curController = LocalNavController.current

            // icon
            gameIconView(
                item = item
            )

            // 名称、选择区服
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
            ) {
                // horizontalScroll lets the single-line name be wider than its slot, so the
                // marquee effect above can move it. The three spaces appended to game_name leave a
                // gap at the end of the scroll.
                Text(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .horizontalScroll(scrollState),
                    text = item.game_name + "   ",
                    fontSize = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                )

                // 选择区服
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Server chooser pill. Its click either goes through login first or launches
                    // accGameListItemChoose directly.
                    Box(
                        modifier = Modifier
                            .height(25.dp)
                            .wrapContentWidth()
                            .background(
                                color = Color(0xFF235241),
                                shape = RoundedCornerShape(50.dp)
                            )
                            .clip(RoundedCornerShape(50.dp))
                            .clickable(onClick = {
                                if (UserInfo.isLogin.not()) {
                                    // 没有登陆
                                    // The server choice opens only after login completes,
                                    // through the callback.
                                    startLoginActivity(navController = curController, AccGameListItemLaunch(coroutineScope, item))
                                } else {
                                    // Logged-in users go straight to the choice. It is launched in
                                    // this card's scope, so it is cancelled if the card leaves
                                    // composition.
                                    coroutineScope.launch {
                                        // 直接选择区服
                                        accGameListItemChoose(item)
                                    }
                                }
                            }),
                        contentAlignment = Alignment.Center,
                        content = {
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    val server = item.servers?.firstOrNull {
                                        // The label shows the first server marked isSelected. With
                                        // null servers or none selected, it falls back to the
                                        // choose-server prompt text.
                                        it.isSelected
                                    }
                                    Text(
                                        text = if (server == null) "选择区服" else server.zh_name,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold,
                                        style = TextStyle(
                                            color = Colors.textTitleGreen
                                        )
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Image(
                                        painter = painterResource(
                                            id = R.mipmap.ic_node_choose_arrow_right_left
                                        ),
                                        contentDescription = "",
                                        modifier = Modifier.size(8.dp)
                                    )
                                }
                            )
                        }
                    )

                    // Collecting accState here makes this card recompose whenever the acceleration
                    // state changes.
                    val curState = accState.collectAsState()
                    // The ping shows only while accState is Success, and only on the card whose
                    // game_id equals accGameId converted with toInt. It prints the second value of
                    // TestSpeedUtil.pingStr followed by ms, so a second value of 35 reads 35ms.
                    if (curState.value == AccState.Success && accGameId.value.toInt() == item.game_id) {
                        Text(
                            text = "${TestSpeedUtil.pingStr.value.second}ms",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            style = TextStyle(
                                color = Colors.textGreen
                            )
                        )
                    }
                }
            }

            // 加速按钮
            AccBtnCommon(data = item, height = 30.dp, width = 72.dp, ignoreUpdate = true)
        }

        // 判断是否需要更新
        if (supportDownload.value && checkHasUpdate) {
            // The download record is looked up by the game id as a string and read as a flow. A
            // null DAO, a null flow or no emission yet leaves downLoadInfo null.
            val downLoadDao = downLoadInfoDao()
            val downLoadItem = downLoadDao?.getGameFlowById(item.game_id.toString())
            val downLoadInfo = downLoadItem?.collectAsState(initial = null)?.value
            // beforeCurrentSize and currentSize hold the last two sampled byte counts, and speed
            // holds the last formatted rate. All three are remembered per card.
            var beforeCurrentSize by remember {
                mutableStateOf(0L)
            }
            var currentSize by remember {
                mutableStateOf(0L)
            }
            var speed by remember {
                mutableStateOf("0 KB/s")
            }
            // Keyed on the current whole second, so the effect runs again only when this card
            // recomposes in a different second. Each run shifts currentSize into beforeCurrentSize
            // and samples the record. Example: samples 1048576 then 3145728 differ by 2097152,
            // which is formatted with base 1024 and given a /s suffix. A missing record repeats
            // the old count, so the difference is 0 and speed keeps its previous text.
            LaunchedEffect(System.currentTimeMillis() / 1000){
                beforeCurrentSize = currentSize
                currentSize = downLoadInfo?.currentSize ?: beforeCurrentSize

                // No rate is computed while either sample is 0. This is the case on the first run,
                // since beforeCurrentSize starts at 0.
                if (beforeCurrentSize != 0L && currentSize != 0L) {
                    if (currentSize - beforeCurrentSize != 0L) {
                        speed = getFormatFileSize(currentSize - beforeCurrentSize, 1024) + "/s"
                    }
                }
            }

            // viewModel() returns the instance held by the current ViewModelStoreOwner, so all
            // cards under the same owner share one AccViewModel.
            val viewModel: AccViewModel = viewModel()

            val curController = LocalNavController.current

            Box(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 12.dp)
                    .height(28.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .background(
                        color = Color(0xFF353F49),
                        shape = RoundedCornerShape(50.dp)
                    )
                    .clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null, onClick = {
                        if (UserInfo.isLogin.not()) {
                            // 没登陆 跳转到登陆页
                            startLoginActivity(navController = curController)
                        } else {
                            // For a logged-in user, the click hands the current record, possibly
                            // null, to accListClickUpdate together with the item and the shared
                            // view model.
                            coroutineScope.launch {
                                accListClickUpdate(
                                    downLoadInfo = downLoadInfo,
                                    item = item,
                                    viewModel = viewModel
                                )
                            }
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // Remembered label that the when below overwrites during composition. A null
                // record, and states with no branch, keep whatever text was set last, starting
                // with the click-to-update prompt.
                var text by remember {
                    mutableStateOf("点击更新版本")
                }
                // Text is white, except green when there is no record yet or the state is 33.
                var textColor = Colors.white
                if (downLoadInfo == null) {
                    textColor = Colors.textGreen
                }

                // 按下载状态显示进度条或调整文字颜色
                when (downLoadInfo?.downLoadState) {
                    // Only states 22, 44 and 77 draw a progress bar, stacked under the label in
                    // this Box. The other listed states and else draw nothing extra.
                    11 -> {}

                    22 -> {
                        // downProgress is divided by 100f, so a downProgress of 45 fills the bar
                        // to 0.45 of its width.
                        LinearProgressIndicator(
                            progress = downLoadInfo.downProgress / 100f,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(28.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }

                    33 -> {
                        textColor = Colors.textGreen
                    }

                    44 -> {
                        LinearProgressIndicator(
                            progress = downLoadInfo.downProgress / 100f,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(28.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }

                    77 -> {
                        LinearProgressIndicator(
                            progress = downLoadInfo.downProgress / 100f,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(28.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }

                    55 -> {}

                    66 -> {}

                    88 -> {}

                    else -> {}
                }

                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    // Picks the label per state. 22 appends the speed sampled by the effect above,
                    // and 33 and 66 show the same install text.
                    when (downLoadInfo?.downLoadState) {
                        11 -> {
                            text = "下载中"
                        }

                        22 -> {
                            text = "下载中" + ", " + speed
                        }

                        33 -> {
                            text = "安装"
                        }

                        44 -> {
                            text = "更新失败，点击继续更新"
                        }

                        77 -> {
                            text = "点击继续下载"
                        }

                        55 -> {
                            text = "解压中"
                        }

                        66 -> {
                            text = "安装"
                        }

                        88 -> {
                            text = "安装中"
                        }

                        else -> {}
                    }
                    Text(
                        text = text,
                        fontSize = 12.sp,
                        style = TextStyle(color = textColor)
                    )
                }
            }
        }

        // 游戏入口
        val activityList = item.activityList
        // Activity entries appear only when the item has a non-null, non-empty activityList.
        if (activityList != null && activityList.isNotEmpty()) {
            gameActivity(activityList = activityList)
        }
    }
}

/**
 * Hands the entries straight to TextFlipView with a plain Modifier.
 */
@Composable
private fun gameActivity(activityList: List<ToolData>) {
    // 使用滚动文字组件
    TextFlipView(activityList, modifier = Modifier)
}

/**
 * Banner area with a fixed 126 dp height below the header. It collects accListBannerList itself
 * and passes the list to BannerPicView.
 */
@Composable
fun AccTopBanner() {
    val bannerList = accListBannerList.collectAsState().value
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .height(126.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {})
    ) {
        BannerPicView(bannerList)
    }
}

/**
 * Lays out tool entries in one row. Up to three entries share the width equally with 20 dp gaps.
 * More than three sit in a horizontally scrolling row with 30 dp gaps and their natural widths.
 */
@Composable
private fun gameToolsViewV2(list: MutableList<ToolDataV2?>) {
    val navCtl = LocalNavController.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (list.size <= 3) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Entries with tool_type 7 show their title, and all others show tool_name. Each
                // has a 16 dp icon that Coil loads from icon_list.
                list.forEachIndexed { index, it ->
                    var mInteSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(interactionSource = mInteSource, indication = null) {
                                // A null entry still takes a slot in the row, but tapping it does
                                // nothing.
                                it?.let { it1 -> gameToolItemClickV2(it1, navCtl) }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            Modifier,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start

                        ) {
                            AsyncImage(
                                model = it?.icon_list,
                                contentDescription = "",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = if (it?.tool_type == 7) {
                                    it.title.toString()
                                } else {
                                    it?.tool_name.toString()
                                },
                                color = Color(0xFFCEBAFF),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        } else {
            // Without weight each entry keeps its own width, so the row scrolls once the total
            // width exceeds the available space.
            Row(

                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(30.dp)
            ) {
                list.forEachIndexed { index, it ->
                    var mInteSource = remember { MutableInteractionSource() }

                    Box(
                        modifier = Modifier.clickable(interactionSource = mInteSource, indication = null) {
                            it?.let { it1 -> gameToolItemClickV2(it1, navCtl) }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            Modifier,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start

                        ) {
                            AsyncImage(
                                model = it?.icon_list,
                                contentDescription = "",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = if (it?.tool_type == 7) {
                                    it.title.toString()
                                } else {
                                    it?.tool_name.toString()
                                },
                                color = Colors.activityTextPurpleColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a thin top divider, then the tool titles. Up to three entries split the width by weight,
 * and more than three scroll horizontally. A 0.8 dp vertical divider follows every entry except
 * the last, so three entries get two dividers.
 */
@Composable
private fun gameToolsView(itemList: List<ToolData?>) {
    val navController = localNavController.current as NavHostController

    Column(modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        //横向分割线
        Spacer(Modifier
            .fillMaxWidth()
            .height(0.8.dp)
            .background(color = Colors.bgGray))

        if (itemList.size <= 3) {
            //如果不多于三个游戏，以weight分离
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                itemList.forEachIndexed { index, toolData ->

                    val interactionSource3 = remember { MutableInteractionSource() }
                    // A null entry keeps its slot with an empty title, and its click does nothing.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = interactionSource3,
                                indication = null
                            ) {
                                toolData?.let {
                                    gameToolItemClick(data = it, navController)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = toolData?.tool_title ?: "",
                            color = Colors.textGreen,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    if (itemList.size > 1 && index < itemList.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(15.dp)
                                .width(0.8.dp)
                                .background(Colors.bgGray)
                        )
                    }
                }
            }

        } else {
            //否则为横向可滚动列表
            Row(modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(state = rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically) {
                itemList.forEachIndexed { index, toolData ->
                    val interactionSource3 = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource3,
                            indication = null
                        ) {
                            toolData?.let {
                                gameToolItemClick(data = it, navController)
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = toolData?.tool_title ?: "",
                            color = Colors.textGreen,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    if (itemList.size > 1 && index < itemList.size - 1) {
                        // In the scrolling row the divider carries 26 dp padding on both sides.
                        // That padding is the only spacing between entries, because this row sets
                        // no arrangement spacing.
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = 26.dp, vertical = 0.dp)
                                .height(15.dp)
                                .width(0.8.dp)
                                .background(Colors.bgGray)
                        )
                    }
                }

            }
        }


    }
}

// Value-change handlers of the game list item: each writes the new text into its state holder.
private fun onGameListItemTextChange(state: MutableState<String>, s: String) { state.value = s }
/**
 * Writing the value makes every composable that read this state recompose with the new text.
 */
private fun onGameListItemNestedTextChange(state: MutableState<String>, s: String) { state.value = s }
