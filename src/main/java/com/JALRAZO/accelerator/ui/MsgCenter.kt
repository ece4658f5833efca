/*
 * Renders the system message list, a single message row and the message detail screen. MsgPage
 * asks the UserCenterViewModel to load notices once, then draws model.sysMsgList either as a lazy
 * list of MsgCenterItem rows or as an empty-state image with a caption. Tapping a row marks an
 * unread message read, stores it in the file-level msgCenterDetail state and navigates to
 * "msgDetailPage", where MsgDetailPage reads that same state back. The detail route carries no
 * argument, so msgCenterDetail must be set before navigating, or the detail screen shows only its
 * app bar.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.Top
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.SysMessageData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Hand-off slot between the list and detail screens. As a top-level MutableState it outlives any
 * one composition and keeps the last tapped message until another row is tapped. Null means
 * nothing has been selected yet.
 */
val msgCenterDetail = mutableStateOf<SysMessageData.Msg?>(null)

@Composable
fun MsgPage() {
    // Each row receives this same model instance as a parameter, so the list and its rows act on
    // one view model.
    val model = viewModel<UserCenterViewModel>()
    val datalist = model.sysMsgList

    // Keyed on Unit, so the load runs once when MsgPage enters composition, not on every
    // recomposition. The screen sees data only through datalist.value.
    LaunchedEffect(key1 = Unit) {
        model.getNotice()
    }

    // 用于强制重组
    val refresh = remember { mutableStateOf(true) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = TopStart) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Top,
            horizontalAlignment = CenterHorizontally
        ) {
            // The trailing lambda fills the app bar's action slot. The mark-all action appears
            // only while there are messages to clear.
            AppBar(title = "消息通知") {
                if (datalist.value.isNotEmpty())
                    Text(
                        "全部已读",
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                }, null) {
                                // The list is emptied locally before the request is sent, so the
                                // screen switches to the empty state at once, whatever readSysMsg
                                // later does. The callback only flips refresh.
                                datalist.value = emptyList()
                                model.readSysMsg(-1, 0) {
                                    refresh.value = !refresh.value
                                }
                            },
                        style = TextStyle(color = Colors.white, fontSize = 12.sp)
                    )
            }

            val listState = rememberLazyListState()
            // This branch chooses between the message list and the empty-state placeholder.
            if (datalist.value.isNotEmpty()) {

                LazyColumn (
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding(),
                    state = listState,
                    contentPadding = rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.systemBars,
                        applyTop = false,
                        applyBottom = true,
                    ),
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    val value = datalist.value

                    // The index is ignored. Each row gets the shared model so its own click can
                    // send the read request.
                    itemsIndexed(value) { _, item ->
                        MsgCenterItem(item = item, viewModel = model)
                    }
                    // An empty trailing item. With spacedBy(24.dp) it adds one more 24dp gap after
                    // the last message, which leaves room below the final row.
                    item {
                    }

                }
            } else {
                Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_tips),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 200.dp, bottom = 16.dp)
                        .size(64.dp)
                )

                Text("暂无消息通知", style = TextStyle(fontSize = 17.sp, color = Colors.text_gray, fontWeight = FontWeight.Bold))
            }

        }

    }
}
/**
 * Draws one row: a one-line bold title with an unread dot, a one-line HTML preview of context, the
 * creation time and a thin divider. Tapping the row opens the detail screen.
 */
@Composable
fun MsgCenterItem(item: SysMessageData.Msg, viewModel: UserCenterViewModel) {

    val controller = LocalNavController.current

    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clickable(
            interactionSource = remember {
                MutableInteractionSource()
            }, null
        ) {
            // Only unread rows (isRead == 0) send a read request, and a null id is sent as 0. The
            // item object itself is not changed here.
            if (item.isRead == 0) viewModel.readSysMsg(id = item.id?: 0, type = 0)
            // This is set before navigate so that MsgDetailPage finds this message when it
            // composes.
            msgCenterDetail.value = item
            controller.navigate("msgDetailPage")
            // Logs an analytics event with the message id and creation time as strings. Because
            // toString on a null id gives the text "null", the event is sent even when the id is
            // missing.
            addSensorsEventV2("my_notice_click", mapOf(
                "btn" to "消息",
                "noticeId" to item.id.toString(),
                "times" to item.createAt.toString()))
        },
        contentAlignment = TopStart
    ) {
        Column(
            verticalArrangement = Top,
            horizontalAlignment = Start
        ) {
            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = CenterVertically) {
                // weight(1f) gives the title all remaining row width. Long titles are therefore
                // ellipsized, and the dot stays at the right end.
                Text(
                    item.title.toString(), modifier = Modifier
                        .weight(1f),
                    style = TextStyle(
                        color = Colors.text_F1F3FF,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The canvas always takes 10dp, so titles line up whether or not the dot is drawn.
                // The radius is converted from dp, but the center is in raw pixels: at density 3
                // the dot has a 12px radius and is centered 12px down on the box's left edge.
                Canvas(Modifier.size(10.dp)) {
                    if (item.isRead == 0) {
                        drawCircle(
                            color = Color(0xFFFF3333),
                            radius = 4.dp.toPx(),
                            center = Offset(0.0f, 12.0f)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The preview is limited to one line. The detail screen shows the same context without
            // this limit.
            HtmlText(item.context.toString(), textColor = "#B1A9C2", maxlines = 1)

            Text(
                item.createAt.toString(),
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 12.sp
                ),
                modifier = Modifier.padding(top = 12.dp)
            )

            // Padding comes before background, so the 12dp gap above stays unpainted and only the
            // 0.5dp strip is filled as the divider.
            Spacer(modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Colors.text_gray))
        }
    }
}

/**
 * Shows the message held in msgCenterDetail: its title and its HTML body, passed without the
 * one-line limit used in the list.
 */
@Composable
fun MsgDetailPage() {

    // This is read during composition. If it is null, only the app bar is shown below.
    val value = msgCenterDetail.value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = TopStart) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The action slot is left empty, so this screen has no app bar actions.
            AppBar(title = "官方消息") {
            }

            if (value != null) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 26.dp),
                    verticalArrangement = Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        value.title.toString(),
                        modifier = Modifier.padding(top = 24.dp, end = 13.dp),
                        style = TextStyle(color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    )

                    HtmlText(value.context.toString(),
                        modifier = Modifier
                            .padding(top = 13.dp, end = 13.dp),
                        textColor = "#F1F3FF")
                }
            }
        }
    }
}
