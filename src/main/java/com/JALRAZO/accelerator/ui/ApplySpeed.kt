/*
 * Two Compose screens show a list of games the user can tick and then submit, one as an
 * acceleration request and one as a translation request. Both screens load their rows once through
 * AccViewModel.getApplyGames and draw each row with applyItem. Ticks go into the top-level set
 * selectetApp, which is shared by both screens and every row. The acceleration screen sends that
 * set to the view model. The translation screen logs the set as an event, empties it and returns
 * to the previous screen.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.AccViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.permissionx.guolindev.PermissionX

// 已经选择的游戏
val selectetApp = mutableSetOf<PackageData>()

// 申请加速列表页面
@Composable
fun applySpeedList() {

    // The list is remembered, so rows appended by the load callback survive recomposition and the
    // LazyColumn redraws when items are added.
    val appList: SnapshotStateList<PackageData> = remember { mutableStateListOf() }

    val viewModel: AccViewModel = viewModel()
    // With a constant key the load runs once each time this screen enters composition. A null
    // result leaves the list empty.
    LaunchedEffect(key1 = true) {
        viewModel.getApplyGames {
            it?.let {
                appList.addAll(it)
            }
        }
    }

    val state = rememberLazyListState()
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        AppBar("申请加速")
        LazyColumn(
            Modifier.weight(1f),
            state = state,
            contentPadding = rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.systemBars,
                applyTop = false,
                applyBottom = true
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Items have no explicit key, so row state such as the tick in applyItem is tied to
            // the row's position.
            itemsIndexed(appList) { index, item ->
                applyItem(item)
            }
        }

        val remToggleInteract = remember {
            MutableInteractionSource()
        }

        // The click handler comes before background, so the tappable area is the whole 310×40 dp
        // button. A null indication means a tap shows no ripple.
        Box(
            Modifier
                .padding(top = 10.dp, bottom = 40.dp)
                .width(310.dp)
                .height(40.dp)
                .clickable(remToggleInteract, null){
                    // An empty selection only shows a toast. Otherwise the whole shared set is
                    // passed to the view model, and the set is not cleared here.
                    if (selectetApp.size == 0){
                        toast("请选择加速游戏")
                    }else{
                        viewModel.applyGame(selectetApp)
                    }
                }
                .background(
                    Colors.accBtnBg,
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ){
            Text(
                "申请加速",
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 16.sp
                )
            )
        }
    }

}

// 申请翻译列表页面
@Composable
fun applyTransList() {
    val appList: SnapshotStateList<PackageData> = remember { mutableStateListOf() }

    val viewModel: AccViewModel = viewModel()
    LaunchedEffect(key1 = true) {
        // MainActivity.mainActivity must be set before this screen composes; the !! throws if it
        // is null.
        val aaaContext = MainActivity.mainActivity!!
        // The permission request has empty callbacks, and the game load below starts without
        // waiting for its result.
        PermissionX.init(aaaContext)
            .permissions("android.permission.QUERY_ALL_PACKAGES")
            .onForwardToSettings { scope, deniedList -> }
            .request { allGranted, grantedList, deniedList -> }
        // Both screens fill their lists from the same getApplyGames call.
        viewModel.getApplyGames {
            it?.let {
                appList.addAll(it)
            }
        }
    }

    val state = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        AppBar("申请翻译")
        LazyColumn(
            Modifier.weight(1f),
            state = state,
            contentPadding = rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.systemBars,
                applyTop = false,
                applyBottom = true
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            itemsIndexed(appList) { index, item ->
                applyItem(item)
            }
        }

        val remToggleInteract = remember {
            MutableInteractionSource()
        }

        Box(
            Modifier
                .padding(top = 10.dp, bottom = 40.dp)
                .width(310.dp)
                .height(50.dp)
                .clickable(remToggleInteract, null){
                    // On submit, the selection is recorded as an analytics event, using the set's
                    // toString as the value. The set is then cleared so later screens start with
                    // nothing ticked, and the activity goes back.
                    if (selectetApp.size == 0){
                        toast("请选择要申请翻译的游戏")
                    }else{
                        addBuriedPointEvent("apply_Trans_game", selectetApp.toString())
                        selectetApp.clear()
                        toast("申请成功！")
                        MainActivity.mainActivity?.onBackPressed()
                    }
                }
                .background(
                    Colors.accBtnBg,
                    RoundedCornerShape(50.dp)
                ),
            contentAlignment = Alignment.Center
        ){
            Text(
                "提交申请",
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 20.sp
                )
            )
        }
    }

}

/**
 * 应用加速/翻译 列表展示Item
 */
@Composable
private fun applyItem(data: PackageData) {
    // The tick state is computed once per row, by checking whether any selected app has the same
    // package name. After that, only taps change it.
    val remChoose = remember {
        mutableStateOf(
            selectetApp.map { it.applicationInfo.packageName }
                .contains(data.applicationInfo.packageName)
        )
    }
    // These logs run on every recomposition of a row.
    logD("selectetApp : $selectetApp  ")
    logD("data : $data  ")
    Box(
        modifier = Modifier
            .padding(horizontal = 17.dp)
            .fillMaxWidth()
            .height(92.dp)
            .background(Color(0xFF2F363E), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val remToggleInteract = remember {
                MutableInteractionSource()
            }
            // The checkbox image follows remChoose, which is Compose state. selectetApp is a plain
            // set and does not trigger redraws by itself.
            Image(
                painter = painterResource(
                    id = if (remChoose.value) R.mipmap.ic_mode_choose
                    else R.mipmap.ic_mode_unchoose
                ),
                contentDescription = "", modifier = Modifier
                    .size(24.dp)
                    .clickable(remToggleInteract, null) {
                        // The shared set and the local flag are updated together, so the icon and
                        // the selection stay in step. Removal matches by PackageData equality, not
                        // by package name.
                        if (remChoose.value) selectetApp.remove(data) else selectetApp.add(data)
                        remChoose.value = !remChoose.value
                    }
            )
            // The app icon is read through MainActivity's PackageManager and handed to Coil as a
            // model. If mainActivity is null, the model is null.
            AsyncImage(
                model = MainActivity.mainActivity?.packageManager?.getApplicationIcon(
                    data.applicationInfo
                ),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .size(60.dp)
            )
            // The label also comes from PackageManager. If mainActivity is null, the nullable
            // toString produces the text "null".
            Text(
                MainActivity.mainActivity?.packageManager?.getApplicationLabel(data.applicationInfo)
                    .toString(),
                style = TextStyle(color = Colors.white, fontSize = 17.sp)
            )
        }
    }
}
