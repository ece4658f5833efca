/*
 * Builds the help and feedback screens as Compose UI. HelperCenterPage shows a help web page above
 * two pill buttons: one logs an analytics event and opens customer service, the other logs an
 * event and navigates to "FeedBackPage". HelperCenterItem is a category row that routes by its
 * index, either to the "helpCenterDetails/{index}/{title}" route, to feedback or to customer
 * service. HelpCenterDetailPage asks UserCenterViewModel to load the problems for a type and lists
 * them as HCDetailListItem rows, each of which expands to show its HTML answer. usehisItem renders
 * one usage-log entry with a signed, human-readable duration.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.CommonProblemData
import com.JALRAZO.accelerator.mode.UseLogData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.CustomerServiceHelper
import com.JALRAZO.accelerator.util.addSensorsEventV2
import kotlin.collections.mapOf
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.vm.UserCenterViewModel

@Composable
fun HelperCenterPage() {
    // The navigation controller comes from a composition local, so this page only works under a
    // provider that sets localNavController.
    val nav = localNavController.current

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        AppBar(title = "帮助与反馈")

        // The weight gives the web view all the height left over between the app bar and the
        // button row, so the buttons stay pinned at the bottom.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            AAAWebView(mUrl = "https://help-center.example/mobile/html/help/")
        }
        Row(
            Modifier
                .padding(bottom = 48.dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The border is drawn before the clip and the click handler comes after it, so the
            // click ripple is cut to the same rounded pill as the outline.
            Box(
                Modifier
                    .height(40.dp)
                    .weight(1f)
                    .border(1.dp, Colors.textColorPurple, RoundedCornerShape(50.dp))
                    .clip(RoundedCornerShape(50.dp))
                    .clickable {
                        // Each button first reports an "APPsupport_button_click" event and only
                        // then acts; the "button" value tells the two buttons apart in the
                        // analytics data.
                        addSensorsEventV2(
                            "APPsupport_button_click",
                            mapOf("button" to "在线客服")
                        )
                        CustomerServiceHelper.startHelperPage()
                    }
                , contentAlignment = Alignment.Center
            ){
                Text(
                    text = "联系客服", color = Colors.textColorPurple, fontSize = 16.sp
                )
            }

            Spacer(modifier = Modifier.width(23.dp))

            // This button is filled rather than outlined: the clip and the background shape
            // together make a solid rounded pill behind the white label.
            Box(
                Modifier
                    .height(40.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(50.dp))
                    .background(Colors.textGreen, CircleShape)

                    .clickable {
                        addSensorsEventV2(
                            "APPsupport_button_click",
                            mapOf("button" to "问题反馈")
                        )
                        // The route string must match a destination registered in the NavHost, or
                        // navigate throws at runtime.
                        nav.navigate("FeedBackPage")
                    }
                , contentAlignment = Alignment.Center
            ){
                Text(
                    text = "问题反馈", color = Colors.white, fontSize = 16.sp
                )
            }
        }
    }
}

@Composable
private fun HelperCenterItem(
    data: HelpCenterItemData,
    index: Int
) {
    val nav = localNavController.current
    // The outer padding sets the gap between cards, and the padding after the background is the
    // card's inner top and bottom space.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
            .padding(vertical = 16.dp), contentAlignment = Alignment.Center
    ) {

        // The remembered interaction source, used with a null indication, lets the row take clicks
        // without drawing any ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clickable(indication = null, interactionSource = interactionSource){
                    // The index picks the action: 0 to 3 open the detail route with the index as
                    // its type and the title as the app bar text, 4 opens feedback, 5 opens
                    // customer service, and any other index does nothing.
                    if (index <= 3) {
                        nav.navigate("helpCenterDetails/$index/${data.title}")
                    } else if (index == 4) {
                        nav.navigate("FeedBackPage")
                    } else if(index == 5){
                        CustomerServiceHelper.startHelperPage()
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = data.icon), contentDescription = "",
                modifier = Modifier
                    .padding(end = 11.dp)
                    .size(24.dp),
                contentScale = ContentScale.Crop
            )
            Column(
                Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = data.title, textAlign = TextAlign.Start, style = TextStyle(
                        color = Colors.white,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.height(2.dp))
                // The subtitle line is left out when empty, so a card with only a title has
                // nothing under the 2dp spacer.
                if (data.subTitle.isNotEmpty()) {
                    Text(
                        text = data.subTitle, textAlign = TextAlign.Start, style = TextStyle(
                            color = Colors.white50,
                            fontSize = 14.sp
                        )
                    )
                }
            }
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right), contentDescription = "",
                modifier = Modifier
                    .size(30.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * "helpCenterDetails/{type}/{title}": the FAQ list of category type (get_faq_list), each item opening
 * to its answer.
 */
@Composable
fun HelpCenterDetailPage(type: Int, title: String) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the loaded
    // list lives as long as that owner, not this composition.
    val viewModel = viewModel<UserCenterViewModel>()
    // Keyed on type, the effect runs commonProblem once when the page enters composition and again
    // only if type changes, not on every recomposition.
    LaunchedEffect(type) {
        viewModel.commonProblem(type)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        AppBar(title = title)
        LazyColumn(Modifier.fillMaxWidth()) {
            // The list has no key, so each row's remembered expanded state follows its position in
            // the list rather than the problem shown there.
            items(viewModel.aqList) {
                HCDetailListItem(it)
            }
        }
    }
}

@Composable
fun HCDetailListItem(data: CommonProblemData.Problem) {
    // Each row keeps its own expanded flag, so several answers can be open at the same time.
    val isExpend = remember {
        mutableStateOf(false)
    }

    // The arrow angle springs between 0 and 90 degrees as the flag flips; a stiffness of 100 makes
    // the turn slow and soft rather than instant.
    val rotation = animateFloatAsState(
        targetValue = if (isExpend.value) 90f else 0f,
        animationSpec = SpringSpec(stiffness = 100f)
        ).value
    val source = remember {
        MutableInteractionSource()
    }
    // A click anywhere on the row toggles expansion, again with no ripple because the indication
    // is null.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clickable(indication = null, interactionSource = source){ isExpend.value = !isExpend.value }, contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.offset(0.dp, 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed 288dp title width, with the weighted spacer after it, pushes the arrow
                // to the right edge whatever the title length.
                Text(
                    text = data.title.toString(),
                    modifier = Modifier
                        .padding(vertical = 15.dp)
                        .width(288.dp),
                    style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)

                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.ic_arrow_right), contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .offset(0.dp, 12.dp)
                        .rotate(rotation),
                    contentScale = ContentScale.Crop
                )
            }

            if (isExpend.value) {
                // A null article is shown as an empty string, so an expanded row without an answer
                // still adds its padding.
                HtmlText(
                    html = data.article ?: "",
                    modifier = Modifier.padding(top = 16.dp, bottom = 20.dp)
                )
            }
        }
            // The canvas has no height of its own, so aligned to the bottom it only anchors a y
            // position; the line is drawn at its top edge, which falls on the box's bottom.
            Canvas(modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()) {
                // The dash pattern is 5px on and 5px off with a 5px phase, at a stroke of 0.5dp
                // converted to pixels.
                drawLine(
                    color = Color(0xFF42535C),
                    start = Offset(0f, 0f),
                    end = Offset(this.size.width, 0f),
                    strokeWidth = 0.5.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 5f)
                )
            }
    }
}

@Composable
private fun usehisItem(data: UseLogData) {
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(85.dp), contentAlignment = Alignment.Center
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = data.desc, textAlign = TextAlign.Start, style = TextStyle(
                        color = Colors.white,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = data.create_time, textAlign = TextAlign.Start, style = TextStyle(
                        color = Colors.text_F1F3FF,
                        fontSize = 14.sp
                    )
                )
            }

            // Duration in seconds rendered as hours / minutes / seconds
            val timeStr = with(data.time) {
                // The duration is treated as seconds and the first matching case wins. For example
                // 45 gives "45秒", 60 gives "60秒", 3600 gives "60分钟0秒", 3725 gives "1小时2分钟5秒", 7200
                // gives "2小时" and 3660 gives "1小时1分钟".
                when {
                    this <= 60 -> {
                        "${this}秒"
                    }

                    // Up to 3659 seconds, whole minutes stay at 60 or fewer, so the text has only
                    // minutes and seconds, with the seconds written even when they are 0.
                    this / 60 <= 60 -> {
                        "${(this / 60)}分钟${this % 60}秒"
                    }

                    // From here on there are over 60 minutes; any seconds left over force the full
                    // hours, minutes and seconds form.
                    this % 60 != 0 -> {
                        "${(this / 60) / 60}小时${(this / 60) % 60}分钟${this % 60}秒"
                    }

                    (this / 60) % 60 == 0 -> {
                        "${(this / 60) / 60}小时"

                    }

                    else -> {
                        "${(this / 60) / 60}小时${(this / 60) % 60}分钟"
                    }
                }
            }
            // is_add picks both the sign and the color: added time shows "+" in purple, anything
            // else "-" in white.
            val fullStr = "${if(data.is_add) "+" else "-"}$timeStr"
            Text(
                text = fullStr, textAlign = TextAlign.Start, style = TextStyle(
                    color = if (data.is_add) Colors.textColorPurple else Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        // The bottom padding lifts the dashed divider 2dp above the row's bottom edge; this line
        // is 1dp wide with 10px dashes, coarser than the one in the FAQ rows.
        Canvas(modifier = Modifier
            .padding(bottom = 2.dp)
            .fillMaxWidth()
            .align(Alignment.BottomStart)) {
            drawLine(
                color = Color(0xFF42535C),
                start = Offset(0f, 0f),
                end = Offset(this.size.width, 0f),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 10f)
            )
        }
    }
}
