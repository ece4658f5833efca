/*
 * Renders a game's detail page for the given id: it asks the shared MainViewModel to load the
 * details once, then redraws whenever either of two observed state values changes. The first value
 * supplies almost everything: cover, icon and name, activity list, tool grid, metadata and
 * screenshots. The second value is read only for the description text. Everything scrolls inside
 * one column. A bottom button bar, a transparent app bar and a share icon are layered on top of
 * that column in the same outer Box. Until the first value arrives, each section falls back to a
 * default image, an empty string or is simply omitted.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.MainViewModel

@Composable
fun GameDetail(id: Int) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the page reads
    // the same state the load call writes into.
    val model: MainViewModel = viewModel()
    var textExpand by remember { mutableStateOf(false) }
    // Keyed on Unit, the load runs once when the composable enters composition; a later
    // recomposition with a different id does not trigger a new load.
    LaunchedEffect(Unit){
        model.getGameDetail(id)
    }
    // Both values are read as nullable snapshots and start out null before the load completes,
    // which is why every access below uses safe calls.
    val data = model.gameDetailStateData.collectAsState().value
    val dataV2 = model.gameDetailStateDataV2.collectAsState().value
    // Children of this Box are stacked in declaration order: scroll column first, then bottom bar,
    // app bar and share icon, so later ones draw over the column.
    Box(
        Modifier
            .fillMaxSize()
            .background(Colors.mainBackground),
        Alignment.TopStart
    ){
        // The single vertical scroll covers the whole content. Nested lazy lists inside it must
        // therefore get a bounded height, which is why the grid and screenshot row use fixed
        // heights.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ){
            Box(Modifier.fillMaxWidth().height(240.dp)){
                // The model is the cover URL when present; otherwise it is the bundled resource
                // id, so a null URL still shows the default artwork instead of an empty box.
                AsyncImage(data?.game_detail?.cover_url?: R.mipmap.ic_detail_default,"",
                    Modifier
                        .fillMaxWidth()
                        .height(240.dp),
                    placeholder = painterResource(R.mipmap.ic_detail_default),
                    error = painterResource(R.mipmap.ic_detail_default),
                    contentScale = ContentScale.Crop
                )
            }

            Column(Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
            ) {
                Row(Modifier.padding(top=24.dp), verticalAlignment = Alignment.CenterVertically){
                    // The icon is drawn only when game_info exists, while the name falls back to
                    // an empty string so the row still keeps its top padding.
                    data?.game_info?.let { gry->
                        gameIconView(gry)
                    }
                    Text(data?.game_info?.game_name?:"",Modifier.padding(start=8.dp),Colors.white,17.sp)
                }
                // takeIf drops an empty list, so the flipping banner appears only when there is at
                // least one activity.
                data?.activityList?.takeIf { it.isNotEmpty() }?.let {
                    TextFlipView(it, Color(0xFF2B5697), RoundedCornerShape(25.dp),Modifier.padding(top=24.dp))
                }
                // Inside apply, this is the non-empty tool list, so the bare size used for the
                // grid height below is the tool count.
                data?.toolData?.takeIf { it.isNotEmpty() }?.apply {
                    "data?.toolData : ${data?.toolData}".logD()
                    Box(
                        Modifier
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
                            .let {
                                // This padding comes after background, so it acts as inner
                                // spacing: 16dp left and right, 24dp top and bottom inside the
                                // rounded card.
                                return@let it.padding(16.dp, 24.dp)
                            }, Alignment.Center
                    ){
                        // Height is chosen from the tool count in a 4-column grid. Three tools
                        // give 116dp, one row; six give 232dp, two rows. Twelve also give 232dp,
                        // so any third row must be scrolled inside the grid itself.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(4),
                            Modifier
                                .fillMaxWidth()
                                .height(if (size <= 4) 116.dp else if (size <= 8) 232.dp else 232.dp),
                            verticalArrangement = Arrangement.spacedBy(0.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The !! cannot fail here, because this branch runs only when toolData
                            // was non-null and non-empty; it refers to the same list as this.
                            itemsIndexed(data?.toolData!!){ _, item ->
                                when(item.param){
                                    "coupon_meal"-> {
                                        // The coupon_meal cell shows the icon, the tool name, and
                                        // the title as a single-line green badge.
                                        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally)
                                        {
                                            // When icon_list is null, the default resource id is
                                            // loaded instead, the same fallback pattern as the
                                            // cover image.
                                            AsyncImage(item.icon_list?:R.mipmap.ic_detail_default,"", Modifier
                                                .size(52.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                            )
                                            Text(item.tool_name?:"", Modifier.padding(top = 4.dp), Color.White, 12.sp,lineHeight = 12.sp,textAlign = TextAlign.Center)
                                            Text(item.title?:"", modifier = Modifier
                                                .padding(top = 1.dp)
                                                .background(
                                                    Colors.textGreen,
                                                    RoundedCornerShape(4.dp)
                                                )
                                                .padding(6.dp, 1.dp), color = Color.White, fontSize = 9.sp,lineHeight = 9.sp, maxLines = 1)
                                        }
                                    }
                                    "boost_recommend"-> {
                                        // The boost_recommend cell matches coupon_meal except that
                                        // a small coupon icon precedes the name in a row.
                                        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally)
                                        {
                                            AsyncImage(item.icon_list?:R.mipmap.ic_detail_default,"", Modifier
                                                .size(52.dp)
                                                .clip(RoundedCornerShape(8.dp)))
                                            Row(
                                                Modifier.padding(top = 4.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.Center) {
                                                Image(painterResource(R.drawable.ic_coupon),"",
                                                    Modifier.size(13.dp))
                                                Text(item.tool_name?:"", Modifier.padding(start = 1.dp), Color.White, 12.sp,lineHeight = 12.sp,textAlign = TextAlign.Center)
                                            }
                                            Text(item.title?:"", modifier = Modifier
                                                .padding(top = 1.dp)
                                                .background(
                                                    Colors.textGreen,
                                                    RoundedCornerShape(4.dp)
                                                )
                                                .padding(6.dp, 1.dp), color = Color.White, fontSize = 9.sp,lineHeight = 9.sp, maxLines = 1)
                                        }
                                    }
                                    "speed_test"-> {
                                        // The speed_test cell, and any unrecognised param in the
                                        // else branch, show only the icon and name, without a
                                        // badge.
                                        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally)
                                        {
                                            AsyncImage(item.icon_list?:R.mipmap.ic_detail_default,"", Modifier
                                                .size(52.dp)
                                                .clip(RoundedCornerShape(8.dp)))
                                            Text(item.tool_name?:"", Modifier.padding(top = 4.dp), Color.White, 12.sp,lineHeight = 12.sp,textAlign = TextAlign.Center)
                                        }
                                    }
                                    else-> {
                                        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally)
                                        {
                                            AsyncImage(item.icon_list?:R.mipmap.ic_detail_default,"", Modifier
                                                .size(52.dp)
                                                .clip(RoundedCornerShape(8.dp)))
                                            Text(item.tool_name?:"", Modifier.padding(top = 4.dp), Color.White, 12.sp,lineHeight = 12.sp,textAlign = TextAlign.Center)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                // The heading depends only on game_desc. A description that comes solely from the
                // second value therefore appears without this heading.
                if(!data?.game_detail?.game_desc.isNullOrEmpty()){
                    Text("游戏介绍",Modifier.padding(top=16.dp),Colors.white,17.sp, style =
                    TextStyle(fontWeight = FontWeight.Bold)
                    )
                }
                Box(
                    Modifier
                        .padding(top = 10.dp)
                        .fillMaxSize(), contentAlignment = Alignment.TopCenter
                ) {
                    Column(Modifier) {
                        // Priority example: a non-empty description "abc" is used as is. An empty
                        // "" falls back to game_desc. A null description gives game_desc, or "" if
                        // that is also null.
                        val descText = dataV2?.description?.let {
                            if(it.isEmpty()) data?.game_detail?.game_desc else it
                        }?: (data?.game_detail?.game_desc?: "")
                        // Collapsed text is clipped at 7 lines; expanded allows 999, which in
                        // practice shows the full text.
                        Text(descText,Modifier, maxLines = if(textExpand) 999 else 7, style =
                            TextStyle(color = Color(0xFFFCF7FF),
                                fontSize = 14.sp)
                        )
                        //展开按钮
                        // The toggle checks the same text shown above, whichever source it came
                        // from.
                        descText.apply {
                            // The threshold counts characters, not rendered lines. A 180-character
                            // text gets the toggle and a 179-character one does not, whatever the
                            // line count.
                            if(length>=180){
                                Text(if(textExpand) "收起全部" else "展开全部",Modifier
                                    .padding(top = 4.dp)
                                    .clickable {
                                        // Flipping the remembered flag recomposes both the
                                        // description's maxLines and this label. The flag survives
                                        // recomposition but resets when the page leaves
                                        // composition.
                                        textExpand=!textExpand
                                    }, style = TextStyle(color = Colors.textGreen, fontSize = 14.sp))
                            }
                        }
                        //版本号
                        if(!data?.game_detail?.version.isNullOrEmpty()){
                            // Version, operator and developer lines each appear only when their
                            // field is non-null and non-empty, so missing metadata leaves no blank
                            // label.
                            Text("版本号："+data?.game_detail?.version,Modifier.padding(top=4.dp), style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 12.sp))
                        }
                        //运营商
                        if(!data?.game_detail?.operator.isNullOrEmpty()){
                            Text("运营商："+data?.game_detail?.operator,Modifier.padding(top=4.dp), style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 12.sp))
                        }
                        //开发商
                        if(!data?.game_detail?.developers.isNullOrEmpty()){
                            Text("开发商："+data?.game_detail?.developers,Modifier.padding(top=4.dp), style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 12.sp))
                        }
                        //截图
                        data?.game_detail?.pics?.apply {
                            // A null pics list skips the row entirely. An empty list still lays
                            // out the padded 150dp-high row with no images.
                            LazyRow(Modifier
                                .padding(top = 24.dp)
                                .height(150.dp)
                                .fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(16.dp)
                            ){
                                // this@apply names the pics list; the plain this here would be the
                                // LazyRow's item scope.
                                itemsIndexed(this@apply){ _, pic ->
                                    AsyncImage(model = pic,
                                        contentDescription = "",
                                        Modifier.fillMaxHeight(1f),
                                        contentScale = ContentScale.FillHeight,
                                        onState = {ac->
                                            if(ac is AsyncImagePainter.State.Error){
                                                // Only failed loads are logged, using the
                                                // throwable's message under a fixed tag. A null
                                                // message logs nothing because of the safe call.
                                                ac.result.throwable.message?.logD("postAccelerateReport")
                                            }
                                        }
                                    )
                                }
                            }

                        }
                        // The bottom bar overlays the column and is 170dp tall, so this 180dp
                        // spacer lets the last content scroll above it.
                        Spacer(modifier = Modifier.height(180.dp))
                    }

                }
            }
        }
        // The bar appears only after the detail data arrives. Inside the block, data is smart-cast
        // to non-null, so game_info is read without a safe call.
        if (data != null) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(170.dp)
                    .background(Colors.gameDetailBottomBg)
                    .align(Alignment.BottomCenter),Alignment.Center){
               // The button is centred in the bar and receives the game info directly; the
               // remaining sizes and flag are passed as fixed values.
               AccBtnCommon(data.game_info,Modifier.padding(),50.dp,310.dp, true)
            }
        }

        // The app bar and share icon come last so they draw over the scrolled cover image. The
        // share icon's zIndex of 10 keeps it above its siblings, and statusBarsPadding pushes it
        // below the system status bar.
        AppBar("", Color.Transparent)
        //分享按钮
        Image(painterResource(R.drawable.ic_detail_share),"",
            Modifier
                .zIndex(10f)
                .statusBarsPadding()
                .padding(top = 6.dp, end = 16.dp)
                .size(36.dp)
                .align(Alignment.TopEnd)
                .clickable {  }
        )
    }

}
