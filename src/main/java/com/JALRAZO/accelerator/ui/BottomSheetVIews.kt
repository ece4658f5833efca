/*
 * Shows a bottom-sheet panel that lists a game's servers in a three-column grid of pill buttons,
 * each with a name that scrolls back and forth. ServiceChooseView picks the game record, keeps
 * only the servers whose is_independent is not true, and draws one ServerItemView for each.
 * Tapping an item marks it as the game's selected server. If accState is Success it stops the VPN
 * service, then stamps lastAcTime, saves the game, hides bs and passes the game and the
 * AccViewModel to accBtnClick.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.bs
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accState
import com.JALRAZO.accelerator.vm.showChooseService
import com.JALRAZO.accelerator.vm.stopVpnService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Opens the ChooseService sheet for a game that has several servers and none chosen.
 */
fun selectServer(data: ServerData) = showChooseService(data)

@Composable
fun ServiceChooseView(gameData: MutableState<ServerData?>) {
    // Use the stored copy of the game when the database has one, else the passed-in game
    val storedGame = gameAccListDao()?.getGameById(gameData.value?.game_id ?: 0)
    // When a stored record exists, the database is read again for the same id, so the stored copy
    // wins over the caller's value. A null gameData.value looks up id 0.
    val game = if (storedGame == null) gameData.value else gameAccListDao()?.getGameById(gameData.value?.game_id ?: 0)
    logD("ServiceChooseView " + " game $game")

    val lNavCtrl = localNavController.current

    val servers = ArrayList<ServerData.Server>()
    val useServers = ArrayList<ServerData.Server>()
    // Servers with is_independent true go to useServers, and false or null go to servers. Only
    // servers feeds the grid, so flags [true, null, false] show the second and third servers.
    game?.servers?.forEach {
        if (it.is_independent == true){
            useServers.add(it)
        }else{
            servers.add(it)
        }
    }

    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "选择区服", style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
            // With three fixed columns, five servers give rows of 3 and 2, spaced 16dp apart
            // vertically and 10dp horizontally.
            LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)){
                // Compose requires item keys to be unique, so server ids must not repeat. game is
                // non-null here whenever servers has items, because servers is filled only from
                // game.
                itemsIndexed(servers, key = { _, item -> item.id }){ index, item ->
                    ServerItemView(item, game!!, index)
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
private fun ServerItemView(server: ServerData.Server, data: ServerData, index: Int) {
    val scope = rememberCoroutineScope()
    val vm = viewModel<AccViewModel>()

    val scrollState = rememberScrollState()
    // This value means nothing beyond being the effect's restart key.
    val state = remember {
        mutableStateOf(true)
    }
    // Scroll the name to its end and back, then toggle the key to run again
    LaunchedEffect(key1 = state.value){
        // Control points (0,0) and (0,0) make the easing linear: a 1000ms wait, then a 3000ms
        // scroll to the end.
        scrollState.animateScrollTo(scrollState.maxValue, animationSpec = tween(durationMillis = 3000, delayMillis = 1000, easing = CubicBezierEasing(0f, 0f, 0f, 0f)))
        delay(1000)
        scrollState.scrollTo(0)
        // Flipping the key relaunches the effect, so the cycle repeats for as long as the item
        // stays composed. It is cancelled when the item leaves.
        state.value = !state.value
    }

    // The selected server gets accBtnBg and the others the brush, inside a fixed 80dp by 28dp
    // pill.
    Box(modifier = Modifier
        .height(28.dp)
        .width(80.dp)
        .background(if (server.isSelected) Colors.accBtnBg else Colors.textColorBlackBgBrush, RoundedCornerShape(50.dp))
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null){
            // Each server of the game is rewritten, so only servers with the tapped id end up
            // selected.
            data.servers?.forEach {
                it.isSelected = it.id == server.id
            }
            scope.launch {
                // A running session is stopped first, with a 400ms pause before the game is
                // updated.
                if (accState.value == AccState.Success){
                    stopVpnService()
                    delay(400)
                }
                // The game is saved before the sheet hides, so the stored record holds the new
                // time and selection that ServiceChooseView reads next time.
                data.lastAcTime = System.currentTimeMillis()
                gameAccListDao()?.update(data)
                bs.hide()
                delay(100)
                accBtnClick(data, vm)
            }
        }
        .padding(horizontal = 12.dp, vertical = 0.dp), contentAlignment = Alignment.Center){
        // With softWrap off and a horizontal scroll, a long name runs past the 80dp pill and
        // scrolls instead of wrapping.
        Text(text = "  ${server.zh_name}  ", modifier = Modifier.horizontalScroll(scrollState), overflow = TextOverflow.Ellipsis, softWrap = false,
            maxLines = 1, style = TextStyle(color = Colors.white, fontSize = 14.sp))
    }
}
