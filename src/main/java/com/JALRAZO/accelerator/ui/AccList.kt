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

@ExperimentalPagerApi
@ExperimentalFoundationApi
@Composable
fun AccListPage() {
    val accList = accListBannerList.collectAsState().value
    val listState = rememberLazyListState()
    // The cast throws ClassCastException if the provided controller is not a NavHostController.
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
            // This spacer is as tall as the status bar, so the header row starts below the status
            // bar.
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
                // The weighted spacer takes the free width, pushing the download and search icons
                // to the row's end.
                Spacer(Modifier.weight(1.0f))
                downloadIcon()
                // The source is remembered so it survives recomposition. With indication set to
                // null, the search icon shows no press ripple.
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
                                    // Users who are not logged in go to login. The early return
                                    // keeps them off the search route and sends no "Tabpage_show"
                                    // event.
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

            // The banner is drawn only when the collected list has entries. Reading the state
            // value here means a new list causes recomposition, so the banner appears or
            // disappears with it.
            if (accList.isNotEmpty()) {
                AccTopBanner()
            }

            AccGamesListView(listState)
        }
    }
}
