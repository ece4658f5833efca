/*
 * Builds the app's main screen: a three-page horizontal pager above a custom bottom tab bar, both
 * driven by one shared PagerState. HomePage creates the state so the app opens on page 1. On first
 * composition it asks the view model to load each list that is still empty, then passes the state
 * to BottomTabV2. BottomTabV2 reads the current page to choose each tab's icon and text colour,
 * and scrolls the pager when a tab is tapped. BottomTabItem draws one icon with its label, and a
 * top-level flag is set once hasIntoApp becomes true.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.bookGameListData
import com.JALRAZO.accelerator.user.hasIntoApp
import com.JALRAZO.accelerator.vm.MainViewModel
import kotlinx.coroutines.launch

@Composable
fun HomePage() {
    val navController = LocalNavController.current
    // The lambda fixes the page count at 3, so pages are indexed 0 to 2. initialPage = 1 opens the
    // middle page, AccListPage.
    val state = rememberPagerState(initialPage = 1) { 3 }
    val model: MainViewModel = viewModel()
    // Keyed on Unit, this runs once when HomePage enters composition, not on every recomposition.
    // Each load is skipped if its data is already present, so coming back to the screen does not
    // fetch again. gameColumList is checked only with isEmpty, while the other three also treat
    // null as missing. bookGameListData is a top-level holder from the user package, but the model
    // still loads it.
    LaunchedEffect(Unit) {
        if (model.gameColumList.value.isEmpty()) {model.getGameColum()}
        if (model.cnGameListData.value.isNullOrEmpty()) {model.getCnGameList()}
        if (model.foreignGameListData.value.isNullOrEmpty()) {model.getForeignGameList()}
        if (bookGameListData.value.isNullOrEmpty()) {model.getBookGameList()}
    }

    // BottomCenter alignment stacks the tab bar over the bottom edge of the content Column.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HorizontalPager(
                state = state,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(0.dp),
                pageSize = PageSize.Fill,
                pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(state, Orientation.Horizontal)
            ) { page ->
                when (page) {
                    0 -> GamesList()
                    1 -> AccListPage()
                    2 -> UserCenterPage(navController)
                }
            }
        }

        // The bar is declared after the Column, so it is drawn on top of it and sits at the Box's
        // bottom.
        BottomTabV2(state)
    }
    val showLoginDialog = remember {
        mutableStateOf(!UserInfo.isLogin)
    }
    // This check runs on every recomposition. Once hasIntoApp is true, the global flag is set and
    // stays true for the rest of the process, so the branch does nothing afterwards.
    if (hasIntoApp.value && !hasShowLoginDialog) {
        hasShowLoginDialog = true
    }
}

@Composable
fun BottomTabV2(pagerState: PagerState) {
    // currentPage is read during composition, so any page change recomposes the bar and updates
    // the icons and colours.
    val currentPage = pagerState.currentPage
    // scrollToPage is a suspend function, so tab clicks launch it in this scope, which is tied to
    // this composable.
    val scope = rememberCoroutineScope()
    val showTab1 = remember { mutableStateOf(false) }
    val showTab2 = remember { mutableStateOf(false) }
    val showTab3 = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .background(
                    Colors.mainBottomTabBackground,
                    RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(top = 8.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Every tab has a 64 dp height and weight 1, so the three split the width equally.
            // indication = null removes the press ripple.
            BottomTabItem(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        showTab1.value = true
                        // scrollToPage jumps straight to page 0 without animating through the
                        // pages in between.
                        scope.launch { pagerState.scrollToPage(0) }
                    },
                icon = if (currentPage == 0) R.mipmap.ic_home_tab_1_selected else R.mipmap.ic_home_tab_1_unselect,
                title = "游戏",
                color = if (currentPage == 0) Colors.textGreen else Colors.text8B98A8
            )
            BottomTabItem(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        showTab2.value = true
                        scope.launch { pagerState.scrollToPage(1) }
                    },
                icon = if (currentPage == 1) R.mipmap.ic_home_tab_2_selected else R.mipmap.ic_home_tab_2_unselect,
                title = "加速",
                color = if (currentPage == 1) Colors.textGreen else Colors.text8B98A8
            )
            BottomTabItem(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        showTab3.value = true
                        scope.launch { pagerState.scrollToPage(2) }
                    },
                icon = if (currentPage == 2) R.mipmap.ic_home_tab_3_selected else R.mipmap.ic_home_tab_3_unselect,
                title = "我的",
                color = if (currentPage == 2) Colors.textGreen else Colors.text8B98A8
            )
        }
    }
}

@Composable
private fun BottomTabItem(
    modifier: Modifier = Modifier.background(Colors.mainBlack),
    icon: Int,
    title: String,
    color: Color
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(icon),
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 2.dp)
                .size(24.dp),
            contentDescription = title
        )
        // An empty title draws only the icon. The title is still used as the image's
        // contentDescription.
        if (title.isNotEmpty())
            Text(
                modifier = Modifier.drawWithContent { drawContent() },
                text = title,
                color = color,
                fontSize = 12.sp
            )

    }
}

/**
 * This is a plain process-wide var, not Compose state: changing it triggers no recomposition, and
 * it resets only when the process starts again.
 */
var hasShowLoginDialog = false
