/*
 * Builds the game search screen in Compose. SearchPage gets the SearchViewModel, loads the search
 * history, asks for the hot game list and focuses the input once. It then shows either the result
 * list or the history and hot-games view, depending on whether `viewModel.input` holds non-blank
 * text. Typing writes the text into both `input` and `searchStrChannel`, and results arrive
 * through the `searchResult` flow. BeforeSearchView and SearchHistoryItemView call `viewModel()`
 * themselves. Under the same ViewModelStoreOwner, that call returns the same SearchViewModel
 * instance, so a history chip tap changes the same input the text field shows.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.CustomerServiceHelper
import com.JALRAZO.accelerator.vm.SearchViewModel
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.LocalWindowInsets

@Composable
fun SearchPage() {
    val viewModel: SearchViewModel = viewModel()      //搜索viewModel
    // This call sits in the composable body rather than in an effect, so it runs again on every
    // recomposition of SearchPage, not only on first display.
    viewModel.loadSearchHistory()                      //搜索历史记录
    val keyBoardController = LocalSoftwareKeyboardController.current
    val requestFocus = remember { FocusRequester() }  //焦点

    // The Unit key makes this effect run once, when SearchPage enters composition. The effect
    // starts after composition is applied, so the focusRequester modifier on the text field is
    // already attached when requestFocus() is called.
    LaunchedEffect(Unit) {
        viewModel.hotGameList(); requestFocus.requestFocus()
    }
    //搜索结果
    val searchList: List<ServerData> by viewModel.searchResult.collectAsState()
    val navController = localNavController.current
    //模拟网络请求
    val testData = viewModel.searchResultMockNetWork.collectAsState("").value

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        Column {
            AppBar {
                Row(
                    Modifier
                        .padding(end = 10.dp)
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The rounded search pill uses weight(1f) to take all width left in the outer
                    // row after its 10dp end padding.
                    Row(
                        Modifier
                            .wrapContentWidth()
                            .height(30.dp)
                            .weight(1f)
                            .background(Color(0xFF2F363E), RoundedCornerShape(50.dp)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each edit goes to `input`, which drives the field, the placeholder and
                        // the branch further down, and also to `searchStrChannel`. Nothing in this
                        // file calls search() while typing, so the channel is the only way typed
                        // text reaches the view model here.
                        BasicTextField(
                            value = viewModel.input.value,
                            onValueChange = {
                                viewModel.input.value = it
                                viewModel.searchStrChannel.value = it
                            },
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 0.dp)
                                .weight(1f)
                                .focusRequester(requestFocus),
                            textStyle = TextStyle(color = Colors.text_gray, fontSize = 12.sp),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions(onSearch = {
                                keyBoardController?.hide()
                            }),
                            decorationBox = {
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(30.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The hint is drawn only while the input is empty, placed
                                    // before the inner field `it()` in the same Row, so the cursor
                                    // shows right after the hint.
                                    if (viewModel.input.value.isEmpty()) {
                                        Text(
                                            text = "请输入游戏名称",
                                            style = TextStyle(
                                                color = Colors.text_gray,
                                                fontSize = 14.sp
                                            )
                                        )
                                    }
                                    it()
                                }
                            },
                            cursorBrush = Colors.accBtnBg,
                        )
                        // The magnifier icon is purely decorative and has no click handler;
                        // pressing the IME search key only hides the keyboard.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_acclist_search),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(26.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Whitespace-only input counts as empty. For example, "   " shows
                // BeforeSearchView, while " a" shows the results view.
                if (viewModel.input.value.isNotEmpty() && !viewModel.input.value.isBlank()) {
                    AfterSearchPage(searchList, viewModel)
                } else {
                    BeforeSearchView()
                }
            }
        }

    }

}

/**
 * Shows an empty state when the result list is empty, otherwise a lazy list of game cards. The
 * empty state's text and buttons depend on the view model's network error flag.
 */
@Composable
fun AfterSearchPage(
    testData2: List<ServerData>,
    viewModel: SearchViewModel
) {
    val listState = rememberLazyListState()
    if (testData2.isEmpty()) {
        // `showNet` is the inverse of `showNetError`. When `showNetError` is true, `showNet` is
        // false: the page shows the network-error text, a refresh button and an extra feedback
        // link. When it is false, it shows the "not supported" text and a single feedback button.
        val showNet = !viewModel.showNetError.value //true: 网络正常  false:网络有异常
        Column(Modifier.fillMaxWidth().padding(top = 74.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(R.mipmap.ic_no_search_result), contentDescription = "", modifier = Modifier
                .width(177.dp).height(138.dp))
            Spacer(Modifier.height(4.dp))
            Text(
                text = if (showNet) {
                    "你搜索的游戏我们暂未支持"
                } else {
                    "网络异常，请稍后重试"
                },
                style = TextStyle(color = Colors.white, fontSize = 17.sp)
            )
            Spacer(Modifier.height(16.dp))
            // Remembered so the same interaction source survives recomposition. It is paired with
            // `indication = null` so the button shows no press ripple.
            val iSource = remember { MutableInteractionSource() }
            Box(
                Modifier.width(155.dp).height(40.dp).clickable(
                    interactionSource = iSource, indication = null,
                    onClick = {
                        if (showNet) {
                            CustomerServiceHelper.startHelperPage()
                        } else {
                            // Refresh calls search() directly with the current input instead of
                            // going through `searchStrChannel`.
                            viewModel.search(viewModel.input.value)
                        }
                    }
                )
                    .background(Colors.textGreen, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(if (showNet) "提交反馈" else "刷新", style = TextStyle(color = Colors.white, fontSize = 17.sp))
            }
            // Only in the error case is feedback offered as a second, text-only link under the
            // refresh button.
            if (!showNet) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "提交反馈",
                    style = TextStyle(color = Colors.textGreen, fontSize = 17.sp),
                    modifier = Modifier.clickable {
                        CustomerServiceHelper.startHelperPage()
                    }
                )
            }
        }
    } else {
        // Only the bottom system-bar inset is applied as content padding, so the last card can
        // scroll clear of the navigation bar while the top stays flush under the app bar.
        LazyColumn(
            Modifier.padding(top = 16.dp, bottom = 16.dp),
            listState,
            contentPadding = rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.systemBars,
                applyTop = false,
                applyBottom = true,
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            itemsIndexed(testData2) { _, item ->
                searchGameListItem(item)
            }
            item {
            }
            item {
            }
        }
    }
}

/**
 * Renders one result as a 96dp-high rounded card: game icon, bold game name (an empty string when
 * `game_name` is null) taking the remaining width, and a 72x30dp AccBtnCommon for that game.
 */
@Composable
fun searchGameListItem(item: ServerData) {
    Column(
        Modifier
            .fillMaxWidth()
            .height(96.dp)
            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp)),
        Arrangement.Center, Alignment.Start
    ) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            val navController = localNavController.current
            gameIconView(item)
            Column(Modifier.padding(start = 12.dp).weight(1f), Arrangement.Top, Alignment.Start) {
                Text(text = item.game_name ?: "", fontSize = 16.sp, style = TextStyle(color = Color.White, fontWeight = FontWeight.Bold))
            }
            AccBtnCommon(data = item, height = 30.dp, width = 72.dp)
        }
    }
}

/**
 * Shows the history header and chips only when history exists, then always shows the hot-search
 * header and grid. Both lists come from view-model flows collected here.
 */
@Composable
fun BeforeSearchView() {
    val viewModel: SearchViewModel = viewModel()
    //搜索历史记录
    var searchList: List<String> = viewModel.searchHistory.collectAsState().value
    var hotList: List<ServerData> = viewModel.hotSearchList.collectAsState().value
    if (searchList.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "历史搜索",
                fontSize = 14.sp,
                style = TextStyle(color = Colors.white50)
            )
            // The weighted spacer pushes the clear-history icon to the right edge of the row.
            Spacer(Modifier.weight(1f))
            val source = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(id = R.mipmap.ic_search_clean),
                contentDescription = "",
                modifier = Modifier.clickable(interactionSource = source, indication = null, onClick = {
                    viewModel.deleteSearchHistory()
                })
            )
        }
    }

    // The history grid has four fixed columns with three 10dp gaps, so on a content width W each
    // chip cell is (W − 30dp) / 4 wide. For example, 360dp gives 82.5dp cells. User scrolling is
    // turned off for this grid.
    LazyVerticalGrid(
        GridCells.Fixed(4), Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        userScrollEnabled = false
    ) {
        // Each history string becomes one chip; an empty history list produces no cells, and the
        // header above is hidden as well.
        items(searchList) {
            SearchHistoryItemView(it)
        }
    }

    Text(
        text = "热门搜索",
        fontSize = 14.sp,
        style = TextStyle(color = Colors.white50),
        modifier = Modifier.padding(top = 14.dp, bottom = 10.dp).fillMaxWidth(),
        textAlign = TextAlign.Start
    )
    // The hot grid also uses four columns but with 34dp gaps, so each cell is (W − 102dp) / 4.
    // Unlike the history grid, it keeps user scrolling enabled.
    LazyVerticalGrid(
        GridCells.Fixed(4), Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(28.dp),
        horizontalArrangement = Arrangement.spacedBy(34.dp)
    ) {
        itemsIndexed(hotList) { _: Int, item: ServerData ->
            HotSearchList(item)
        }
    }
    // Leaves 60dp of empty space below the hot grid at the end of the column.
    Spacer(Modifier.height(60.dp))
}

/**
 * Draws one hot game as a 60dp-wide column. With a null `data`, the icon is skipped and the name
 * is empty, but AccBtnCommon is still composed and receives the null.
 */
@Composable
fun HotSearchList(data: ServerData? = null) {
    Column(Modifier.width(60.dp), Arrangement.Top, Alignment.CenterHorizontally) {
        data?.let { gameIconView(it) }
        // The fixed 34dp height with at most two ellipsized lines keeps every cell the same
        // height, whatever the length of the game name.
        Text(
            text = data?.game_name ?: "",
            style = TextStyle(fontSize = 12.sp, color = Colors.white),
            textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2,
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp).fillMaxWidth().height(34.dp)
        )
        AccBtnCommon(data = data)
    }
}

/**
 * Draws one history entry as a rounded chip that fills its grid cell's height and sizes its width
 * to the text, cut to one ellipsized line.
 */
@Composable
fun SearchHistoryItemView(text: String) {
    val viewModel: SearchViewModel = viewModel()
    val source = remember { MutableInteractionSource() }
    Box(Modifier.height(23.dp).fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Box(
            modifier = Modifier
                .background(Colors.cardItemBgColor, RoundedCornerShape(50.dp))
                .height(23.dp)
                .clickable(interactionSource = source, indication = null, onClick = {
                    viewModel.input.value = text
                    if (viewModel.input.value.isNotBlank()) {
                        viewModel.searchStrChannel.value = text
                    }
                }).padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = TextStyle(color = Colors.text_F1F3FF, fontSize = 11.sp),
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1,
                modifier = Modifier.wrapContentWidth()
            )
        }
    }
}
