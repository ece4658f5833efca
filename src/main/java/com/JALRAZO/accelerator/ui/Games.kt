/*
 * Builds the game-list screen: a header with four tab titles, a download icon and a search icon,
 * above a four-page horizontal pager, plus a separate "more" page for one column. The PagerState
 * created in GamesList is passed to the title row, so tapping a title scrolls the pager, and any
 * page change restyles and resizes the titles through isSelected and aniSize. Each page collects
 * its list with collectAsState, so every new value emitted by MainViewModel, or by the top-level
 * bookGameListData, recomposes that page. MoreListPage resets the view model's page counter before
 * its first fetch, and moreListContent calls the fetch again once the last row of the column is
 * composed.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.GameColumRespData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.bookGameListData
import com.JALRAZO.accelerator.user.homeBannerList
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.vm.MainViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.statusBarsHeight
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GamesList() {
    val navController = LocalNavController.current
    // The page count lambda returns 4, which has to match the four branches of the when inside the
    // pager and the four titles in GameListTabTitleView; a page index with no branch would render
    // nothing.
    val pagerState = rememberPagerState(initialPage = 0) {
        4
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 2.dp),
        propagateMinConstraints = false, contentAlignment = Alignment.TopStart
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // This spacer takes the height of the status bar, so the header row starts below it.
            Spacer(Modifier.statusBarsHeight().fillMaxWidth())
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                propagateMinConstraints = false, contentAlignment = Alignment.TopStart
            ) {
                // The title row and the icon Row overlap inside this Box; the title row keeps
                // 88.dp of end padding so it does not run under the two 36.dp icons (72.dp)
                // aligned to CenterEnd.
                GameListTabTitleView(pagerState)
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.mipmap.ic_title_download),
                        contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clickable {
                                navController.navigate("downLoadList")
                            }
                    )
                    Image(
                        painter = painterResource(R.mipmap.ic_title_search), contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clickable {
                                // The "Tabpage_show" event with pagetype Search is sent on every
                                // tap, before navigating to the search route.
                                addSensorsEventV2(
                                    "Tabpage_show",
                                    mapOf(
                                        "pagetype" to "Search",
                                        "result" to "1"
                                    )
                                )
                                navController.navigate("search")
                            }
                    )
                }
            }
            // Page index selects the list: 0 hot columns, 1 CnGamesList, 2 ForeignGamesList, 3
            // BookGamesList; each page calls viewModel() and so gets the same MainViewModel as
            // long as it uses the same ViewModelStoreOwner.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .background(Colors.mainBackground)
                    .padding(top = 10.dp)
            ) { page ->
                when (page) {
                    0 -> HotGameListView()
                    1 -> CnGamesList()
                    2 -> ForeignGamesList()
                    3 -> BookGamesList()
                }
            }
        }
    }
}

/**
 * Selection is read from pagerState.currentPage during composition, so a page change recomposes
 * every caller and moves the bold green style and the larger size to the new title.
 */
private fun isSelected(page: Int, pagerState: PagerState) =
    page == pagerState.currentPage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GameListTabTitleView(pagerState: PagerState) {
    // animateScrollToPage suspends, so each title click launches it in this composition-bound
    // scope, which is cancelled when the row leaves composition.
    val scope = rememberCoroutineScope()
    // The four animated sizes are created unconditionally and in a fixed order so the composable
    // calls stay stable; for example, on a move from page 0 to page 1, size 1 animates from 17 to
    // 14 and size 2 from 14 to 17 over 250 ms.
    val spTitleFontSize1: State<Float> = aniSize(0, pagerState)
    val spTitleFontSize2: State<Float> = aniSize(1, pagerState)
    val spTitleFontSize3: State<Float> = aniSize(2, pagerState)
    val spTitleFontSize4: State<Float> = aniSize(3, pagerState)
    // The titles need 68*3 + 48 + 21*4 = 336.dp, so horizontalScroll lets them scroll when the
    // space left after the 88.dp end padding is narrower than that.
    Row(
        modifier
        = Modifier
            .padding(end = 88.dp)
            .wrapContentWidth()
            .height(30.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every title uses its own remembered interaction source with indication null, so a tap
        // scrolls the pager without a ripple; the selected title is green and bold, and the others
        // are gray.
        Text(
            "\u70ed\u95e8\u699c\u5355", modifier = Modifier
                .width(68.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    scope.launch {
                        pagerState.animateScrollToPage(0)
                    }
                }, fontSize = spTitleFontSize1.value.sp, style = if (isSelected(0, pagerState))
                TextStyle(
                    color = Colors.textTitleGreen,
                    fontWeight = FontWeight.Bold
                ) else TextStyle(color = Colors.text_gray), textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(21.dp))

        // Same pattern as the first title, bound to page 1 and to the second animated size.
        Text(
            "\u56fd\u670d\u6e38\u620f", modifier = Modifier
                .width(68.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    scope.launch {
                        pagerState.animateScrollToPage(1)
                    }
                }, fontSize = spTitleFontSize2.value.sp, style = if (isSelected(1, pagerState))
                TextStyle(
                    color = Colors.textTitleGreen,
                    fontWeight = FontWeight.Bold
                ) else TextStyle(color = Colors.text_gray), textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(21.dp))

        // Same pattern, bound to page 2 and to the third animated size.
        Text(
            "\u6d77\u5916\u6e38\u620f", modifier = Modifier
                .width(68.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    scope.launch {
                        pagerState.animateScrollToPage(2)
                    }
                }, fontSize = spTitleFontSize3.value.sp, style = if (isSelected(2, pagerState))
                TextStyle(
                    color = Colors.textTitleGreen,
                    fontWeight = FontWeight.Bold
                ) else TextStyle(color = Colors.text_gray), textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(21.dp))

        // The last title is only 48.dp wide, and a trailing 21.dp spacer follows it like the
        // others.
        Text(
            "\u9884\u7ea6", modifier = Modifier
                .width(48.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    scope.launch {
                        pagerState.animateScrollToPage(3)
                    }
                }, fontSize = spTitleFontSize4.value.sp, style = if (isSelected(3, pagerState))
                TextStyle(
                    color = Colors.textTitleGreen,
                    fontWeight = FontWeight.Bold
                ) else TextStyle(color = Colors.text_gray), textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(21.dp))
    }
}

// Animated tab title font size: larger while the tab is selected
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun aniSize(index: Int, pagerState: PagerState): State<Float> =
    animateFloatAsState(
        targetValue = (if (isSelected(index, pagerState))
            17 else 14).toFloat(),
        animationSpec = tween(
            durationMillis = 250,
            easing = CubicBezierEasing(0f, 1f, 0.8f, 1f)
        )
    )

/**
 * Wraps HotGamesList in a full-width column for pager page 0.
 */
@Composable
fun HotGameListView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HotGamesList()
    }
}

@Composable
fun HotGamesList() {
    val lazyListState = rememberLazyListState()
    val mainViewModel: MainViewModel = viewModel()
    // Reading .value of the collected state here makes every emission of gameColumList recompose
    // this LazyColumn.
    val gameColumList = mainViewModel.gameColumList.collectAsState().value
    LazyColumn(
        state = lazyListState,
        modifier = Modifier,
        contentPadding = PaddingValues(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The banner item is added only while homeBannerList holds entries.
        if (homeBannerList.value.isNotEmpty()) {
            item(content = gamesBannerItem)
        }
        // While there are no columns, a filler item from gamesFillSpacerItem is added, and the
        // items call below adds nothing.
        if (gameColumList.isEmpty()) {
            item(content = gamesFillSpacerItem)
        }

        // Each column is keyed by its id; ids have to be unique within the list, because
        // LazyColumn rejects duplicate keys.
        items(gameColumList, key = {
            it.id
        }) { item ->
            HotGameListItem1(item)
        }
        // The trailing spacer with navigationBarsPadding keeps the last column clear of the
        // navigation bar.
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }

    }

}

@Composable
fun CnGamesList() {
    val lazyListState = rememberLazyListState()
    val mainViewModel: MainViewModel = viewModel()
    val cnGameListData = mainViewModel.cnGameListData.collectAsState().value
    // Only the bottom system-bar inset is applied, because the header above the pager already
    // accounts for the status bar.
    LazyColumn(
        state = lazyListState,
        modifier = Modifier,
        contentPadding = rememberInsetsPaddingValues(
            LocalWindowInsets.current.systemBars,
            applyTop = false,
            applyBottom = true
        )
    ) {
        // A null or empty list renders only the trailing spacer; rows are keyed by game_id, so
        // game ids have to be unique.
        if (!cnGameListData.isNullOrEmpty())
            itemsIndexed(
                cnGameListData as MutableList<ServerData>, key = { index, data ->
                    data.game_id
                }) { index, data ->
                with(CnGamesListItemContent(cnGameListData, cnGameListData, mainViewModel)) { invoke(index) }
            }
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}


@Composable
fun ForeignGamesList() {
    val lazyListState = rememberLazyListState()
    val mainViewModel: MainViewModel = viewModel()
    val foreignGameListData = mainViewModel.foreignGameListData.collectAsState().value

    LazyColumn(
        state = lazyListState,
        modifier = Modifier,
        contentPadding = rememberInsetsPaddingValues(
            LocalWindowInsets.current.systemBars,
            applyTop = false,
            applyBottom = true
        )
    ) {
        // Same rules as the domestic list: nothing but the spacer when the list is null or empty,
        // and unique game_id keys.
        if (!foreignGameListData.isNullOrEmpty())
            itemsIndexed(
                foreignGameListData as MutableList<ServerData>,
                key = { index, data ->
                    data.game_id
                }) { index, data ->
                with(ForeignGamesListItemContent(foreignGameListData, foreignGameListData, mainViewModel)) { invoke(index) }
            }
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())

        }
    }

}

@Composable
fun BookGamesList() {
    val lazyListState = rememberLazyListState()
    val mainViewModel: MainViewModel = viewModel()
    // This page reads the top-level bookGameListData rather than a view-model field, so its rows
    // recompose on every new value of that flow.
    val bookGameList = bookGameListData.collectAsState().value
    // The effect runs once each time the page enters composition and fetches only when the list is
    // null or empty, so returning to the tab reuses rows that are already loaded.
    LaunchedEffect(true) {
        if(bookGameListData.value.isNullOrEmpty()){
            mainViewModel.getBookGameList()
        }
    }
    LazyColumn(
        state = lazyListState,
        modifier = Modifier,
        contentPadding = rememberInsetsPaddingValues(
            LocalWindowInsets.current.systemBars,
            applyTop = false,
            applyBottom = true
        )
    ) {
        if (!bookGameList.isNullOrEmpty())
            itemsIndexed(
                bookGameList as MutableList<ServerData>, key = { index, data ->
                    data.game_id
                }) { index, data ->
                with(BookGamesListItemContent(bookGameList, bookGameList, mainViewModel)) { invoke(index) }
            }
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }

}

@Composable
fun HotGameListItem1(item: GameColumRespData) {
    // Renders one hot column: a title row with a "more" link, then a horizontal row of its games.
    val navController = LocalNavController.current
    // Each column keeps its own LazyRow scroll state, separate from the outer LazyColumn.
    val lazyListState = rememberLazyListState()
    // The games list is remembered until the item's games change.
    val list = remember(item.games) { item.games }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                item.title.toString(),
                fontSize = 14.sp,
                maxLines = 1,
                style = TextStyle(
                    color = Colors.white,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.weight(1F))

            // The link text has no ripple, and it navigates to a route built from the column id.
            Text(
                text = "\u66f4\u591a>",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // For example, a column with id 7 navigates to "morelist/7".
                    navController.navigate("morelist" + "/" + item.id)
                }, fontSize = 12.sp, style = TextStyle(color = Colors.textGreen)
            )
        }
        LazyRow(
            state = lazyListState,
            modifier = Modifier,
            contentPadding = PaddingValues(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            // Games are keyed by game_id within the column, and the index passed down decides each
            // game's rank styling.
            itemsIndexed(list, key = { index, data ->
                data.game_id
            }) { index, data ->
                HotGameListItem2(data, index)
            }
        }
    }
}

@Composable
fun HotGameListItem2(data: ServerData?, index: Int) {
    val navController = LocalNavController.current

    // One ranked game: a 72.dp-high row with an icon, the name and an action button, with 8.dp of
    // top padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(top = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(
                    horizontal = 16.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // The icon is clipped to 10.dp rounded corners and bordered; a click opens
                // "gameDetails/<game_id>" with launchSingleTop, so repeated taps do not stack
                // copies of a destination that is already on top.
                gameIconView(
                    data!!,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .border(
                            width = 2.dp,
                            color = when (index) {
                                0 -> {
                                    Color(0xffffe144)
                                }

                                1 -> {
                                    Color(0xffccd8e3)
                                }

                                2 -> {
                                    Color(0xffe2b26a)
                                }

                                else -> {
                                    Colors.trans
                                }
                            }, shape = RoundedCornerShape(10.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            navController.navigate("gameDetails" + "/" + data?.game_id.toString()) {
                                launchSingleTop = true
                            }
                        }
                )
                // A 19.dp rank badge is drawn at the bottom-end corner of the icon for the first
                // three indexes only; for example, index 1 shows ic_rank_2.
                if (index < 3) {
                    Image(
                        painter = when (index) {
                            0 -> {
                                painterResource(R.mipmap.ic_rank_1)
                            }

                            1 -> {
                                painterResource(R.mipmap.ic_rank_2)
                            }

                            2 -> {
                                painterResource(R.mipmap.ic_rank_3)
                            }

                            else -> {
                                painterResource(R.mipmap.ic_rank_1)
                            }
                        }, contentDescription = "", modifier = Modifier
                            .size(19.dp)
                            .align(Alignment.BottomEnd), contentScale = ContentScale.Crop
                    )

                }
            }
            // The name takes the remaining width through weight(1F), so AccBtnCommon keeps its own
            // size at the end of the row.
            Text(
                data?.game_name ?: "",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(
                        1F
                    ),
                fontSize = 17.sp,
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontWeight = FontWeight.Bold
                )
            )
            // AccBtnCommon receives the nullable game as it is.
            AccBtnCommon(data)
        }
    }
}
@Composable
fun MoreListPage(id:Int)
{
    // Renders the full game list of the column whose id arrives as the argument.
    val mainViewModel: MainViewModel = viewModel()
    // Runs once when the page enters composition; moreListPage is set to 1 before the fetch, so
    // the counter is 1 when getGameListByColumID runs.
    LaunchedEffect(Unit){
        mainViewModel.moreListPage=1
        mainViewModel.getGameListByColumID(id)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the first entry of moreGameList is shown, and it supplies both the bar title and
        // the games; while the list is empty, the page shows a bar with an empty title over a
        // plain background.
        if(mainViewModel.moreGameList.isNotEmpty())
        {
            val data=mainViewModel.moreGameList[0]
            AppBar(title = data.title ?: "") {
            }
            val lazyListState = rememberLazyListState()
            // When the column holds no games, the bar is shown with no list below it.
            if(data.games.isNotEmpty())
            {
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    state = lazyListState,
                    contentPadding = rememberInsetsPaddingValues(
                        LocalWindowInsets.current.systemBars,
                        applyTop = false,
                        applyBottom = true
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Rows are keyed by game_id, and each row receives the whole games list, its
                    // index, the column, the view model and the id so it can request more data.
                    itemsIndexed(data.games,
                        key = { index, it -> it.game_id }) { index, it ->
                        moreListContent(data.games, index, data, mainViewModel,id)
                    }
                    // The trailing spacer keeps the last row clear of the navigation bar.
                    item {
                        Spacer(modifier = Modifier.navigationBarsPadding())
                    }
                }
            }

        }
        else{
            AppBar(title = "") {
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Colors.accMainBgColor))
        }


    }
}

@Composable
fun moreListItem(item: ServerData)
{
    // A plain 72.dp row: a 48.dp icon, the game name in gray bold text with weight(1F), and
    // AccBtnCommon at the end.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(top = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            gameIconView(
                item,
                modifier = Modifier
                    .size(48.dp)
            )
            Text(
                item.game_name.toString(),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(
                        1F
                    ),
                fontSize = 14.sp,
                style = TextStyle(
                    color = Colors.text_gray,
                    fontWeight = FontWeight.Bold
                )
            )
            AccBtnCommon(item)
        }
    }
}

/**
 * One row of the more list; a row near the end of the column asks for the column's next page.
 */
@Composable
fun moreListContent(items: List<ServerData>, index: Int, column: GameColumRespData, viewModel: MainViewModel, id: Int) {
    // The index comes from itemsIndexed over the same games list, so it is always in range here.
    moreListItem(items[index])
    // The effect is keyed on the games count, so for each composed row it runs again only when
    // that count changes; only the last row passes the test, for example with 20 games index 19
    // gives 20 - 19 = 1 and fetches, while index 18 gives 2 and does not. If a fetch adds no
    // games, the count stays the same and the last row does not fetch again while it stays
    // composed.
    LaunchedEffect(column.games.size) {
        if (column.games.size - index < 2) {
            viewModel.getGameListByColumID(id)
        }
    }
}
