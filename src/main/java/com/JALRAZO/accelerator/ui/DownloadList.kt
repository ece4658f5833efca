/*
 * Shows the stored download records as a Compose screen, with swipe-left deletion and a status
 * line on each row. DownloadListPage observes the DAO's flow of all records and draws one
 * SwipeToDismiss row per record, each wrapping DownloadListItem. An empty list shows a placeholder
 * image and text instead. Every row's swipe background writes its offset into one shared state
 * during composition, and the dismiss callback reads that state to decide whether to remove the
 * task and delete the record. DownloadListItem works out a bytes-per-second figure from successive
 * currentSize values, picks its status text from downLoadState, and passes the record's id, icon
 * and URL to AccBtnCommon.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.download.DownloadGame
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.GameVersion
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.dip2px
import com.JALRAZO.accelerator.util.getFormatFileSize
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.px2dp
import com.blankj.utilcode.util.ScreenUtils
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadListPage() {
    val coroutineScope = rememberCoroutineScope()
    val downLoadDao = downLoadInfoDao()
    // If downLoadInfoDao() yields null, dataList stays null and only the app bar is drawn below;
    // nothing else is shown, not even the empty placeholder.
    val dataListFlow = (downLoadDao?.getAllFlow())
    // The result of a separate getAll() call is the value until the flow first emits, so stored
    // rows can appear on the first frame; later emissions replace it and recompose the page.
    val dataList = dataListFlow?.collectAsState(initial = downLoadInfoDao()?.getAll())?.value
    logD("dataList : $dataList")

    // Holds the horizontal swipe offset of whichever row last drew its background. It starts at 0,
    // is a single value for the whole list rather than one per row, and is only read by the
    // dismiss callback.
    val offxValue = remember {
        mutableStateOf(0F)
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor)
    ) {
        Column(
            Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            AppBar(title = "下载列表")

            val listState = rememberLazyListState()

            if (dataList != null) {
                if (dataList.isNotEmpty()) {
                    // Only the bottom system-bar inset is applied, so the last row clears the
                    // navigation bar, while the top is left to the app bar above.
                    LazyColumn(
                        state = listState, //状态
                        contentPadding = rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.systemBars,
                            applyTop = false,
                            applyBottom = true,
                        ),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Record ids are the lazy keys, so each row keeps its remembered dismiss
                        // state and speed samples when the list changes or reorders. The element
                        // type is nullable, and a null entry throws here.
                        items(dataList, key = {
                            it!!.id
                        }) { info ->
                            val dismissState = rememberDismissState(
                                confirmStateChange = { dismissValue: DismissValue ->
                                    when (dismissValue) {
                                        // Every branch returns false, so the dismiss state never
                                        // settles away from Default and a row always springs back.
                                        // A deleted record disappears only when the flow emits a
                                        // list without it.
                                        DismissValue.Default -> {
                                            false
                                        }

                                        // Only EndToStart is enabled below, so a swipe cannot
                                        // settle here; the value is rejected anyway.
                                        DismissValue.DismissedToEnd -> {
                                            false
                                        }

                                        DismissValue.DismissedToStart -> {
                                            // delete only once the row was dragged past half the screen width
                                            coroutineScope.launch {
                                                // The check compares the last recorded offset with
                                                // half the screen width. For example, on a 1080 px
                                                // wide screen the row must sit further left than
                                                // -540 px; a shorter swipe launches the coroutine
                                                // but deletes nothing.
                                                if (offxValue.value < -(ScreenUtils.getScreenWidth()
                                                        .times(0.5))
                                                ) {

                                                    logD("删除")

                                                    // The running task is removed by id first, and then
                                                    // the stored record is deleted through a freshly
                                                    // looked-up DAO.
                                                    DownloadGame.removeTask(info!!.id)

                                                    downLoadInfoDao()?.delete(info)

                                                }
                                            }
                                            // Returned at once, before the launched coroutine
                                            // runs, so rejecting the change does not wait for the
                                            // deletion.
                                            false
                                        }
                                    }
                                }
                            )


                            // Only right-to-left swipes are allowed, and they need 0.65 of the
                            // distance to dismiss; the 0.45 value belongs to no enabled direction.
                            // The background lambda also copies the current offset into offxValue
                            // on every composition of it, which is what the dismiss callback later
                            // reads.
                            SwipeToDismiss(
                                modifier = Modifier.fillMaxWidth(),
                                state = dismissState,
                                directions = setOf(
                                    DismissDirection.EndToStart
                                ),
                                dismissThresholds = { direction ->
                                    FractionalThreshold(if (direction == DismissDirection.EndToStart) 0.65f else 0.45f)
                                },
                                background = {
                                    Spacer(Modifier.weight(1f))
                                    offxValue.value = dismissState.offset.value

                                    if (dismissState.offset.value < -dip2px(30.dp)) {
                                        // The delete box is drawn only once the row has moved left
                                        // by more than dip2px(30.dp). It is 72dp wide and grows by
                                        // the drag beyond 89dp. For example, if px2dp of the
                                        // offset gives -120, the width is 72 + 120 - 89 = 103dp.
                                        // The Spacer weight before it pushes it to the row's end.
                                        Box(
                                            modifier = Modifier
                                                .width(72.dp + if (dismissState.offset.value < -dip2px(89.dp)) (-px2dp(dismissState.offset.value)).dp - 89.dp else 0.dp)
                                                .height(72.dp)
                                                .padding(top = 8.dp)
                                                .background(
                                                    Colors.text_gray,
                                                    RoundedCornerShape(
                                                        topStart = 16.dp,
                                                        bottomStart = 16.dp
                                                    )
                                                )
                                                .padding(start = 20.dp),
                                            contentAlignment = Alignment.CenterStart
                                        ) {
                                            // Label shown on the grey box that is revealed behind
                                            // the sliding row.
                                            Text(
                                                text = "删除",
                                                color = Colors.white,
                                                fontSize = 17.sp
                                            )
                                        }
                                    }

                                },
                                dismissContent = {
                                    DownloadListItem(info!!)
                                },

                                )
                        }
                    }
                } else {
                    // Shown only when the DAO returned a list with no entries, not when dataList
                    // is null.
                    Image(
                        modifier = Modifier
                            .padding(top = 200.dp, bottom = 16.dp)
                            .width(177.dp)
                            .height(138.dp),
                        painter = painterResource(R.mipmap.ic_no_download_list),
                        contentDescription = ""
                    )

                    // Caption under the placeholder image, in bold grey 17sp text.
                    Text(
                        "暂无下载内容",
                        style = TextStyle(
                            Colors.text_A4AFBB,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

            }
        }

    }


}


/**
 * Draws one 72dp card for a record: icon, name, a status line, and the shared action button. The
 * card recomposes with a new item whenever the list flow emits.
 */
@Composable
fun DownloadListItem(item: DownLoadGameInfo) {
    // The navigation controller comes from a composition local, so this composable must sit inside
    // a tree that provides it.
    val navCtrl = localNavController.current

    // The two most recent sampled sizes in bytes; a difference is computed only once both are set.
    val beforeSize = remember {
        mutableStateOf(0L)
    }
    val nowSize = remember {
        mutableStateOf(0L)
    }

    // Time in milliseconds of the last accepted sample; 0 means nothing has been sampled yet.
    val beforeTime = remember {
        mutableStateOf(0L)
    }

    // The speed text keeps "0 KB/s" until two non-zero, different samples have been taken.
    val updateSpeed = remember {
        mutableStateOf("0 KB/s")
    }
    //计算速度
    LaunchedEffect(item.currentSize, block = {
        val nowTime = System.currentTimeMillis()
        val elapsed = nowTime - beforeTime.value
        if (beforeTime.value == 0L || elapsed >= 1000L) {
            // The current sample becomes the previous one before the new size is stored, so the
            // difference always covers one sampling interval.
            beforeSize.value = nowSize.value

            nowSize.value = item.currentSize

            logD("nowSize : ${nowSize.value}")

            // The first sample only records values, because beforeTime is still 0 at that point.
            if (beforeTime.value != 0L && beforeSize.value != 0L && nowSize.value != 0L && nowSize.value - beforeSize.value != 0L) {

                // A zero size on either side, or no growth, keeps the previous text. For example,
                // 1048576 then 1572864 bytes one second apart formats 524288 with base 1024 and adds "/s".
                updateSpeed.value =
                    getFormatFileSize((nowSize.value - beforeSize.value) * 1000L / elapsed, 1024) + "/s"

            }

            // The time advances only when a sample is accepted. A size change arriving less than
            // 1000 ms later is skipped, and the next accepted sample spans the whole gap. The
            // effect is keyed on currentSize, so if the size stops changing, the text keeps its
            // last value.
            beforeTime.value = nowTime
        }


    })

    // Horizontal padding of 14dp here sets the card inset from the screen edges; the delete
    // background in the list page is sized separately.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        run {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .padding(top = 8.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(74.dp)
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // The icon is cropped to a 12dp rounded square and is the only tappable part
                    // that opens details; indication = null removes the press ripple.
                    AsyncImage(
                        model = item.gameIcon,
                        contentDescription = "",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // launchSingleTop stops repeated taps from stacking the same
                                // details destination on the back stack.
                                navCtrl.navigate("gameDetails/${item.id}") {
                                    launchSingleTop = true
                                }
                            },
                        contentScale = ContentScale.Crop
                    )

                    Column(
                        Modifier.weight(1F),
                        Arrangement.Top,
                        Alignment.Start
                    ) {
                        // A null game name shows as empty text, kept to a single line and
                        // ellipsized when long.
                        Text(
                            item.gameName ?: "",
                            fontSize = 14.sp,
                            style = TextStyle(
                                fontWeight = FontWeight.Bold,
                                color = Colors.text_gray
                            ),
                            modifier = Modifier.padding(start = 12.dp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )

                        val msg: String
                        val showMsg: Boolean

                        // Only states 22, 44 and 77 produce a status line: state 22 shows the
                        // measured speed, 44 shows the failure text and 77 the paused text. Any
                        // other value hides the line.
                        when (item.downLoadState) {
                            22 -> {
                                msg = updateSpeed.value
                                showMsg = true
                            }

                            44 -> {
                                msg = "下载失败"
                                showMsg = true
                            }

                            77 -> {
                                msg = "下载已暂停"
                                showMsg = true
                            }

                            else -> {
                                msg = ""
                                showMsg = false

                            }
                        }

                        // When no status is shown, the column holds only the name, centered
                        // vertically by the Row.
                        if (showMsg) {
                            Text(
                                msg,
                                fontSize = 12.sp,
                                style = TextStyle(
                                    color = Colors.text_gray
                                ),
                                modifier = Modifier.padding(start = 12.dp, top = 4.dp)
                            )
                        }
                    }

                    // The button receives a ServerData built from the record, with its id, its
                    // icon as text, and a GameVersion that carries only the download URL.
                    AccBtnCommon(
                        data = ServerData(
                            game_id = item.id,
                            game_icon = item.gameIcon.toString(),
                            game_version = GameVersion(
                                download_url = item.url
                            )
                        )
                    )

                }
            }
        }
    }
}
