/*
 * Shared Compose building blocks for the app's screens: HTML text drawn by a platform TextView, an
 * auto-advancing image banner with dot indicators, a vertically flipping one-line notice strip, a
 * pill button, a dialog scaffold, an animated download shortcut and a flat progress bar. The two
 * pagers use the same timing pattern: a LaunchedEffect keyed on a boolean waits two seconds, moves
 * to the next page and then flips its own key, so the effect restarts and forms a loop. Taps go
 * through LocalNavController, either as route strings or through the acClick and gameToolItemClick
 * helpers. Dialog visibility is a MutableState owned by the caller, here fields of AccViewModel,
 * which both the caller and the dialog write.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.geometry.Offset
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.download.DownloadGame
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.homeBannerList
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.util.acClick
import com.JALRAZO.accelerator.util.gameToolItemClick
import com.JALRAZO.accelerator.vm.AccViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Compose Text cannot show the output of HtmlCompat, so the TextView is wrapped. The factory runs
 * once per view, so textColor, mTextSize and maxlines take effect only when the view is created.
 * Later recompositions re-run only update, which re-parses html into the text.
 */
@Composable
fun HtmlText(
    html: String, modifier: Modifier = Modifier,
    textColor: String = "#1FE0E0",
    mTextSize: Int = 14,
    maxlines: Int? = null,
) {
    AndroidView(
        factory = { context ->
            android.widget.TextView(context).apply {
                // TextView's float text size is read in sp units, so 14 means 14sp, the same as
                // Compose text.
                textSize = mTextSize.toFloat()
                // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
                // IllegalArgumentException on anything else, which fails view creation.
                setTextColor(android.graphics.Color.parseColor(textColor))
                // A null maxlines leaves the line count unlimited, and no end ellipsis is set in
                // that case.
                if (maxlines != null) {
                    this.maxLines = maxlines
                    ellipsize = android.text.TextUtils.TruncateAt.END
                }
            }
        },
        modifier = modifier,
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    )
}

@Composable
fun GamesPageBannerView() {
    // The NavController is read while composing so the click lambda below can use it.
    val navController = LocalNavController.current

    // collectAsState subscribes to the banner flow, so a newly emitted list recomposes the banner
    // with it.
    val bannerList = homeBannerList.collectAsState().value
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .clickable(interactionSource = remember {
                MutableInteractionSource()
            }, indication = null, onClick = {
                if (!UserInfo.isLogin) {
                    navController.startLoginActivity()
                }
            }), contentAlignment = Alignment.TopStart
    ) {
        // Passes 150 so the images match this box's height rather than the 126 default.
        BannerPicView(bannerData = bannerList, height = 150)
    }
}

@Composable
fun BoxScope.BannerPicView(bannerData: List<ActivityGetData.Data>, height: Int = 126) {
    val navController = LocalNavController.current
    // The only job of this flag is to key the auto-advance effect below. Toggling it cancels that
    // effect and starts it again.
    val enableReset = remember { mutableStateOf(false) }

    // An empty list shows a fixed placeholder image, and the pager and its timer are not composed
    // at all.
    if (bannerData.isNotEmpty()) {
        // pageCount is a lambda, so the pager reads the current list size whenever it needs it.
        val pagerState = rememberPagerState(pageCount = { bannerData.size })
        val executeChangePage = remember { mutableStateOf(false) }
        var currentPageIndex = 0

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(pagerState.currentPage) {
                    awaitPointerEventScope {
                        while (true) {
                            val event = awaitPointerEvent()
                            // Events other than Press and Release, such as moves, match no branch
                            // and are ignored.
                            when (event.type) {
                                PointerEventType.Press -> {
                                    //第一次触摸屏幕 修改ui 执行一次
                                    if (!executeChangePage.value) {
                                        executeChangePage.value = true
                                    }
                                    //触发按下事件时,固定当前页码
                                    currentPageIndex = pagerState.currentPage
                                }

                                PointerEventType.Release -> {
                                    if (executeChangePage.value) {
                                        executeChangePage.value = false
                                    }
                                    //释放后重置
                                    currentPageIndex = -1
                                }
                            }
                        }
                    }
                }
                .clickable { }
                .drawWithContent {
                    // The content is drawn first so the indicator dots paint over the banner
                    // image.
                    drawContent()
                    drawBannerCircle(pagerState.pageCount, pagerState.currentPage)
                }, contentPadding = PaddingValues(0.dp), pageSize = PageSize.Fill,
            pageSpacing = 0.dp
        ) { index ->
            AsyncImage(
                model = bannerData[index].img,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null, onClick = {
                            bannerData[index].acClick(navController)
                        }),
                contentScale = ContentScale.FillBounds
            )
        }
        // Each run waits 2s, jumps to the next page and flips enableReset, which relaunches this
        // effect, so the banner steps every two seconds. With 3 banners on page 2, (2 + 1) % 3 = 0
        // wraps back to the first page. scrollToPage jumps without animation, and a manual swipe
        // does not restart the 2s wait.
        LaunchedEffect(enableReset.value) {
            launch {
                // Advance one page, then flip the key so this effect restarts
                delay(2000)
                // The guard keeps the modulo from dividing by zero if the list has become empty.
                if (pagerState.pageCount > 0) {
                    pagerState.scrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                }
                enableReset.value = !enableReset.value
            }
        }
    } else {
        // The placeholder always uses 126dp and ignores the height argument.
        Image(
            painter = painterResource(id = R.mipmap.ic_dialog_tips),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(126.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

// Page indicator dots centred along the bottom edge
private fun ContentDrawScope.drawBannerCircle(pageCount: Int, currentPage: Int) {
    // A single page draws no dots. Every dot has a 5dp radius and sits 12dp above the bottom edge.
    if (pageCount > 1) {
        // The dot at centerIndex is placed at the horizontal centre, and the others step 18dp left
        // or right of it. With 3 pages, centerIndex is 1 and the dots sit at -18, 0 and +18dp.
        // With 4 pages, centerIndex is 2 and they sit at -36, -18, 0 and +18dp.
        val centerIndex = pageCount / 2
        (0 until pageCount).forEachIndexed { index, _ ->
            val color = if (currentPage == index) Colors.white70 else Colors.white30
            if (index < centerIndex) {
                drawCircle(
                    color = color,
                    radius = 5.dp.toPx(),
                    center = Offset(
                        x = size.width / 2 - 18.dp.toPx() * (centerIndex - index),
                        y = size.height - 12.dp.toPx()
                    )
                )
            } else if (index == centerIndex) {
                drawCircle(
                    color = color,
                    radius = 5.dp.toPx(),
                    center = Offset(size.width / 2, size.height - 12.dp.toPx())
                )
            } else {
                drawCircle(
                    color = color,
                    radius = 5.dp.toPx(),
                    center = Offset(
                        x = size.width / 2 + 18.dp.toPx() * (index - centerIndex),
                        y = size.height - 12.dp.toPx()
                    )
                )
            }
        }
    }
}

@Composable
fun realNameTimeTipsView() {
    // Shows the real-name time tip as an icon-only dialog with no text or buttons. It closes only
    // through back or an outside tap, which sets the view-model flag to false.
    commonDialogView(
        showDialog = AccViewModel.showNameAuthTimeTipsDialog,
        icon = R.mipmap.ic_realname_tips,
        showBottomClose = false,
        content = {},
        btnContent = {},
    )
}

@Composable
fun realNameDoneTipsView() {
    // Same icon-only dialog for the real-name success notice, bound to its own view-model flag.
    commonDialogView(
        showDialog = AccViewModel.showNameAuthDoneDialog,
        icon = R.mipmap.ic_dialog_success,
        showBottomClose = false,
        content = {},
        btnContent = {},
    )
}

@Composable
fun gameIconView(item: ServerData, modifier: Modifier = Modifier.size(60.dp)) {
    val navController = LocalNavController.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = item.game_icon,
            contentDescription = "",
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        navController.navigate("gameDetails/${item.game_id}") {
                            launchSingleTop = true
                        }
                    }),
            contentScale = ContentScale.Crop,
        )
        // Any nonzero is_free counts as free. The badge is centred over the icon because the Box
        // aligns its children to the centre.
        if (item.is_free != 0) {
            Image(
                painter = painterResource(id = R.mipmap.ic_is_free),
                contentDescription = "",
                modifier = Modifier
            )
        }
    }
}

@Composable
fun BoxScope.gameIconFreeImage(item: ServerData, size: Int = 60) {
    //全免
    if (item.home_type == 1 || item.is_free != 0) {
        // Badge size depends on the icon size: 32 gives 24×12dp, and 60 or any other value gives
        // 38×18dp.
        Modifier
            .height(
                when (size) {
                    60 -> 18.dp
                    32 -> 12.dp
                    else -> 18.dp
                }
            )
            .width(
                when (size) {
                    60 -> 38.dp
                    32 -> 24.dp
                    else -> 38.dp
                }
            )
            .align(alignment = Alignment.Companion.TopEnd)
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 10.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
        // Label size uses the same choice: 7sp for 32, and 12sp for 60 or any other value.
        when (size) {
            60 -> 12.sp
            32 -> 7.sp
            else -> 12.sp
        }
    }
}

/**
 * Shows one ToolData title per page in a 28dp strip and flips to the next title every two seconds.
 * A title too long to fit also scrolls sideways. A tap runs gameToolItemClick for the page
 * currently shown.
 */
@Composable
fun TextFlipView(
    data: List<ToolData>,
    bgColor: Color = Colors.bgGray,
    shape: RoundedCornerShape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomEnd = 16.dp,
        bottomStart = 16.dp
    ),
    modifier: Modifier = Modifier
) {
    val navController = LocalNavController.current
    val enableReset = remember { mutableStateOf(false) }
    // An empty list gives zero pages, and the auto-advance guard below then skips the scroll.
    val pagerState = rememberPagerState(pageCount = { data.size })

    val executeChangePage = remember { mutableStateOf(false) }
    var currentPageIndex = 0

    // A pager cannot wrap its pages: both callers sit in unbounded columns, so the strip is one text line high.
    VerticalPager(
        state = pagerState,
        modifier = modifier
            .height(28.dp)
            .background(bgColor, shape)
            .pointerInput(pagerState.currentPage) {
                // Same observe-only press and release tracking as the banner, restarted on each
                // page change by the currentPage key.
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        when (event.type) {
                            PointerEventType.Press -> {
                                //第一次触摸屏幕 修改ui 执行一次
                                if (!executeChangePage.value) {
                                    executeChangePage.value = true
                                }
                                //触发按下事件时,固定当前页码
                                currentPageIndex = pagerState.currentPage
                            }

                            PointerEventType.Release -> {
                                if (executeChangePage.value) {
                                    executeChangePage.value = false
                                }
                                //释放后重置
                                currentPageIndex = -1
                            }
                        }
                    }
                }
            }
    ) { index ->
        val scrollState = rememberScrollState()
        // Nothing here writes showFlag after it starts as true, so the ticker below runs for as
        // long as this page stays composed.
        val showFlag = remember { mutableStateOf(true) }
        LaunchedEffect(showFlag.value) {
            // Every 2s the title moves 100px forward until it reaches the end, then animates back
            // by maxValue to the start. With maxValue 250 the offsets go 100, 200, 250 (clamped at
            // the end), then back to 0.
            while (true) {
                delay(2000) //每隔两秒钟 暂停 检查当前状态
                if (showFlag.value) {
                    if (scrollState.canScrollForward) {
                        scrollState.animateScrollBy(100f)
                    } else {
                        scrollState.animateScrollBy(-scrollState.maxValue.toFloat())
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Uses the pager's settled currentPage rather than index, so a tap acts on
                // whichever title is showing.
                data[pagerState.currentPage].gameToolItemClick(navController)
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = data[index]?.title ?: "游戏公告",
                modifier = Modifier.padding(end = 10.dp).horizontalScroll(scrollState, enabled = false),
                color = Color(0xFFF1F3FF),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
    // Same two-second self-restarting step as the banner. With 2 titles on index 1, (1 + 1) % 2 =
    // 0 returns to the first title.
    LaunchedEffect(enableReset.value) {
        launch {
            // Advance one page, then flip the key so this effect restarts
            delay(2000)
            if (pagerState.pageCount > 0) {
                pagerState.scrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
            }
            enableReset.value = !enableReset.value
        }
    }
}

/**
 * The default modifier reads isFillWidth and btnBgColor, which is allowed because they are
 * declared earlier. It gives a 40dp pill that is either full width or 124dp wide. A modifier
 * passed by the caller replaces this default entirely, background included. The default content
 * draws btnText in textColor, and custom content ignores both.
 */
@Composable
fun CommonBtnView(
    btnBgColor: Brush = Colors.accBtnBg,
    isFillWidth: Boolean = false,
    modifier: Modifier = if (isFillWidth) Modifier
        .height(40.dp)
        .fillMaxWidth()
        .background(btnBgColor, RoundedCornerShape(50.dp)) else Modifier
        .height(40.dp)
        .width(124.dp)
        .background(btnBgColor, RoundedCornerShape(50.dp)),
    btnText: String = "",
    textColor: Color = Colors.white,
    isNegative: Boolean = false,
    content: @Composable (RowScope.() -> Unit) = {
        Text(
            text = btnText,
            color = textColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Companion.Bold
        )
    },
    onClick: () -> Unit = {}
) {
    // This is the negative style: a fixed 124×40dp pill in cardItemBgColor. When isNegative is
    // true it ignores both modifier and btnBgColor.
    var negativeModifier = Modifier
        .height(40.dp)
        .width(124.dp)
        .background(Colors.cardItemBgColor, RoundedCornerShape(50.dp))
        .clickable(
            interactionSource = remember {
                MutableInteractionSource()
            },
            indication = null,
            onClick = { onClick() }
        )
    if (!isNegative) {
        // When not negative, the click is added to the caller's modifier, so the tappable area
        // matches that modifier's bounds.
        negativeModifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() },
        )
    }
    Box(
        modifier = negativeModifier,
        contentAlignment = Alignment.Companion.Center
    ) {
        // The Row wraps its content, and the Box centres it, so multi-part content stays grouped
        // in the middle of the button.
        Row(
            verticalAlignment = Alignment.Companion.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            content()
        }
    }
}

@Composable
fun commonDialogView(
    showDialog: MutableState<Boolean>,
    icon: Int = R.mipmap.ic_dialog_tips,
    showBottomClose: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
    btnContent: @Composable RowScope.() -> Unit,
) {
    // The Dialog is composed only while the flag is true. Back, an outside tap or the bottom close
    // icon set it to false, and the caller observes that change through the shared state.
    if (showDialog.value) {
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .width(318.dp)
                        .wrapContentHeight()
                        .background(Color(0xFF2F363E), RoundedCornerShape(16.dp))
                        .padding(horizontal = 24.dp)
                        .padding(top = 16.dp, bottom = 24.dp), contentAlignment = Alignment.Center
                ) {
                    // Android resource ids are never 0, so 0 serves as "no icon" here.
                    if (icon != 0) {
                        Image(
                            painter = painterResource(icon),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .size(64.dp)
                        )
                    }
                    // Inside the 16dp top padding, the 64dp icon takes 0–64dp and content starts
                    // at 76dp, leaving a 12dp gap. Without an icon, content starts at 32dp.
                    Column(
                        modifier = Modifier.padding(top = if (icon != 0) 76.dp else 32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        content()
                        // Buttons always sit 40dp below the content and are spaced 14dp apart.
                        Spacer(modifier = Modifier.height(40.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            btnContent()
                        }
                    }
                }
                // The close icon sits outside the card, 16dp below it.
                if (showBottomClose) {
                    Image(
                        painter = painterResource(R.mipmap.ic_dialog_close_bottom),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .size(24.dp)
                            .clickable { showDialog.value = false },
                    )
                }
            }
        }
    }
}

@Composable
fun downloadIcon() {
    val navController = LocalNavController.current
    // The transition keeps running even when nothing is downloading. Its value is simply not read
    // in that case.
    val transition = rememberInfiniteTransition()

    // 动画参数
    val animatedValue = transition.animateFloat(
        initialValue = 0f,
        targetValue = 8f, // 目标值
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200), //上下移动的时间间隔
            repeatMode = RepeatMode.Restart
        )
    )
    // The 36dp area opens the download list route without a ripple.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    navController.navigate("downLoadList")
                }),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_downloadicon_bottom),
            contentDescription = "",
            modifier = Modifier
                .height(6.dp)
                .width(22.dp)
                .offset(y = 21.dp),
            colorFilter = if (DownloadGame.callList.isEmpty()) ColorFilter.tint(
                Colors.white,
                BlendMode.SrcIn
            ) else null
        )
        // The tray sits at 21dp. At rest the 11dp arrow at offset 10 ends exactly at 21, touching
        // the tray. While downloading, its offset of 0–8dp puts its bottom between 11 and 19dp,
        // just above the tray.
        Image(
            painter = painterResource(id = R.mipmap.ic_downloadicon_arrow),
            contentDescription = "",
            modifier = Modifier
                .height(11.dp)
                .width(10.dp)
                .offset(y = if (DownloadGame.callList.isNotEmpty()) animatedValue.value.dp else 10.dp),
            colorFilter = if (DownloadGame.callList.isEmpty()) ColorFilter.tint(
                Colors.white,
                BlendMode.SrcIn
            ) else null
        )
    }
}

@Composable
fun progressbar(modifier: Modifier = Modifier, progress: Float) {
    // The Column takes a bare Modifier, while the caller's modifier sizes the Canvas.
    Column(
        modifier = Modifier, horizontalAlignment = Alignment.Companion.Start
    ) {
        Canvas(modifier = modifier) {
            // progress is read on a 0–100 scale. On a 200px-wide canvas, progress 25 ends the line
            // at 50px. The stroke width equals the canvas height and runs along the vertical
            // centre, so the bar fills the canvas from top to bottom.
            drawLine(
                brush = Colors.accBtnBg,
                start = Offset(0f, size.height / 2f),
                end = Offset(size.width * (progress / 100), size.height / 2f),
                strokeWidth = size.height,
            )
        }
    }
}
