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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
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

@Composable
fun AccGamesListView(listState: LazyListState) {
    val vm: MainViewModel = viewModel()
    // When accGameStateList is null, listFlow is null and the column below stays empty. Until the
    // flow emits, the DAO's allList is the initial value. If the DAO is also null, that initial
    // value is null too.
    val listFlow = accGameStateList?.collectAsState(initial = gameAccListDao()?.allList)?.value


    logD("AccGamesListView list ： $listFlow")
    val coroutine = rememberCoroutineScope()
    // Scroll back to the top once acceleration succeeds
    LaunchedEffect(accState.value){
        // The effect restarts on every accState change but only scrolls on Success. If the state
        // changes again within the 200 ms delay, the running effect is cancelled and no scroll
        // happens.
        if(accState.value != AccState.Success){
            return@LaunchedEffect
        }
        logD(" listState.animateScrollToItem(0) ")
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
                // Only the bottom system-bar inset becomes content padding. The top gap comes from
                // the 10dp padding on the parent column.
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
                    // Lazy list keys must be unique, so no two items may share a hashCode. An item
                    // whose hashCode changes is treated as a new item and loses its remembered
                    // state.
                    items(listFlow, key = { it.hashCode() }) { item ->
                        AccGameItem(item)
                    }
                    // The two spacers add 200dp below the last game, on top of the bottom inset,
                    // so it can scroll well clear of the screen bottom.
                    item {
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                    item {
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
            }else{
                // An empty list shows one of two prompts. When agreeReadLocalApp is false, it
                // offers to add installed games. Otherwise it offers to apply for local games or
                // open the game library.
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

                        // A null indication means taps draw no ripple. The remembered interaction
                        // source keeps the same instance across recompositions.
                        Box(
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .width(232.dp)
                                .height(40.dp)
                                .background(
                                    color = Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                ).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    accGamesListAddClick()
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
                        // The CompositionLocal is read here in composable scope, because it cannot
                        // be read inside the click lambda below.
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
                                        // This route string must match a destination registered on
                                        // the NavController, or navigate throws.
                                        navController.navigate("applyGamelist")
                                    },
                                style = TextStyle(
                                    color = Colors.textBlue,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .width(232.dp)
                                .height(48.dp)
                                .background(
                                    color = Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    // The job runs in the composition's scope, so it is cancelled
                                    // when this view leaves composition. The same scope is passed
                                    // on for any work the call starts.
                                    coroutine.launch {
                                        accGamesListLibraryJob(coroutine)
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
