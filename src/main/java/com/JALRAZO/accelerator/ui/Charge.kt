/*
 * Builds the recharge and order-history screens with Jetpack Compose. ChargePage hosts a modal
 * bottom sheet whose content is choosePayWay, and its pay button opens that sheet. The product
 * cards write the imported selectedProduct state when tapped and read it back to style the
 * selected card. ChargeProductView loads productList through UserCenterViewModel and picks the
 * first product when nothing is selected yet. orderHistoryPage asks the same view model for charge
 * history and draws one card per entry. The top-level state holders here live outside any
 * composition, so every screen reading them sees the same values and those values outlive the
 * screen.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.mode.ChargeHistoryData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.copeStr2Clipboard
import com.JALRAZO.accelerator.util.toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.vm.AccViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextDecoration
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.selectedProduct
import java.text.DecimalFormat
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState

@Composable
fun orderHistoryPage() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same object
    // survives recomposition and is shared with other composables under that owner.
    val userCenterViewModel: UserCenterViewModel = viewModel()
    // The `by` delegate over collectAsState recomposes this page whenever chargeHisList emits a
    // new list.
    val chargeHisList by userCenterViewModel.chargeHisList.collectAsState()
    val insets = LocalWindowInsets.current
    // With a Unit key the fetch runs once each time the page enters composition, not on every
    // recomposition; leaving and returning fetches again.
    LaunchedEffect(Unit) {
        userCenterViewModel.getChargeHis()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppBar(title = "历史订单")

        Spacer(modifier = Modifier.height(16.dp))

        LazyColumn(
            Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            contentPadding = rememberInsetsPaddingValues(insets = insets.systemBars, applyTop = false, applyBottom = true),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // One card per history entry; an empty list draws nothing below the spacer, with no
            // placeholder.
            items(chargeHisList) {
                orderHistoryItem(it)
            }
        }
    }
}

val Color_Black = Color(0xFF333333)

val Color_Black2 = Color(0xFF666666)

val Color_Black3 = Color(0xFF999999)

val Color_Black4 = Color(0xFFCCCCCC)

val Color_light_bg = Color(0xFFF5F5F5)

val Color_du = Color(0xFFE5E5E5)

/**
 * The getter is composable, so the colors object is rebuilt on each read. Both border colors are
 * Color_du, so focus does not change the outline. contentColorFor gives the theme's matching
 * content color when its argument is a theme color, otherwise LocalContentColor.
 */
val textFieldColors
    @Composable
    get() = TextFieldDefaults.outlinedTextFieldColors(
        textColor = Color_Black,
        backgroundColor = Color_light_bg,
        focusedBorderColor = Color_du,
        unfocusedBorderColor = Color_du,
        placeholderColor = Color_Black3,
        focusedLabelColor = contentColorFor(Color_Black3)
    )

// Draws a single order history card: product name, payment result, payment time,
// order number and a copy action.
@Composable
internal fun orderHistoryItem(item: ChargeHistoryData.ChargeHisItem) {

    // The rows are stacked with no spacing of their own; only the 16dp inner padding separates
    // them from the card edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Colors.cardItemBgColor, shape = RoundedCornerShape(12.dp))
            .padding(16.dp)
        ) {
        val style = TextStyle(color = Colors.text_gray, fontSize = 14.sp)
        val contentStyle = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "商品名称：", style = style)
            // The value goes through a string template, so a null product_name is shown as the
            // text "null".
            Text(text = "${item.product_name}", style = contentStyle)

        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "支付结果：", style = style)
            // The result text is a fixed string, not read from item, so every history card shows
            // the same payment result.
            Text(text = "支付成功", style = contentStyle)
        }


        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "支付时间：", style = style)
            Text(text = "${item.created_at}", style = contentStyle)
        }

        // A 0.5dp line separates the payment details from the order-number row.
        Spacer(
            modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Colors.textColorPurple)
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "订单编号：", style = style)
            Text(text = "${item.order_number}", style = contentStyle)
            // The weighted spacer takes all free width, pushing the copy action to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // A tap passes the order number, as template text, to copeStr2Clipboard and then calls
            // toast; a null order_number would pass the text "null".
            Text(text = "复制", modifier = Modifier.clickable {
                //拷贝订单编号
                copeStr2Clipboard("${item.order_number}")
                toast("复制成功!")

            }, style = TextStyle(color = Colors.textColorPurple, fontSize = 14.sp))
        }

    }

}

// Product lists shown on the charge screen.
val productList: MutableStateFlow<List<Product>> = MutableStateFlow(listOf())
/**
 * Both lists are top-level flows that start empty, so whatever is emitted into them is seen by
 * every collector and outlives any single screen.
 */
val sVipProductList: MutableStateFlow<List<Product>> = MutableStateFlow(listOf())
@Composable
fun choosePayWay(state: ModalBottomSheetState) {
    // The scope is tied to this composable, so coroutines started by the tap are cancelled once
    // the sheet content leaves composition.
    val scope = rememberCoroutineScope()
    val acViewModel = viewModel<AccViewModel>()
    val userCenterViewModel = viewModel<UserCenterViewModel>()
    val navController: NavHostController =
        localNavController.current
    // The fixed 160dp height decides how tall the bottom sheet is when shown.
    Column(
        modifier = Modifier
            .height(160.dp)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "支付方式", color = Colors.text_gray_0d7, fontSize = 14.sp)
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(top = 24.dp)
                // clickable without a ripple indication
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Because it is passed as `block`, ChoosePayWayAction must return a suspend
                    // CoroutineScope lambda. It receives both view models, the scope and the sheet
                    // state. Each tap starts a new coroutine, so quick repeated taps can run
                    // several at once.
                    scope.launch(block = ChoosePayWayAction(acViewModel, userCenterViewModel, scope, state))
                },
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_ali_pay),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            )
            Text(
                text = "支付宝支付",
                color = Colors.white_0d7,
                fontSize = 17.sp,
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right_pay),
                contentDescription = "",
                modifier = Modifier.size(30.dp)
            )
        }


    }

}

@Composable
private fun chargeProductItem(item: Product) {
    // Only a non-null, non-empty discount_text shows the badge drawn further down.
    val hasDiscount = !item.discount_text.isNullOrEmpty()
    // Selection compares ids. If nothing is selected and item.id is null, both sides are null and
    // this card counts as selected.
    val selected = item.id == selectedProduct.value?.id
    Box(
        Modifier
            .height(126.dp)
            .width(108.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Writing the shared state recomposes every card that reads selectedProduct, so
                // the highlight moves to this card.
                selectedProduct.value = item
                logD("selectedProduct.v ${selectedProduct.value}")
            }) {
        // The 12dp top padding leaves a band above the card for the discount badge. The badge is
        // 25dp tall from the outer top, so it covers the band and overlaps the card's top by 13dp.
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(116.dp)
                .width(108.dp)
                .background(
                    if (selected) Brush.linearGradient(
                        listOf(Color(0xFFFFB156), Color(0xFFFFB156), Color(0xFFFFE999))
                    ) else Brush.verticalGradient(listOf(Color(0xFF3C464F), Color(0xFF30373E))),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(12.dp)
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.CenterStart
        ) {
            Column {
                Text(
                    text = "${item.productName}",
                    modifier = Modifier.padding(top = 8.dp),
                    fontSize = 12.sp,
                    maxLines = 1,
                    style = TextStyle(color = if (selected) Color(0xFF242C47) else Color.White)
                )
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    val format = DecimalFormat("#.##")
                    // price per day
                    Text(
                        text = format.format(item.productPrice!! / item.day?.toFloat()!!),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(color = if (selected) Color(0xFF242C47) else Color(0xFFFFD976))
                    )
                    Text(
                        text = "元/天",
                        fontSize = 12.sp,
                        style = TextStyle(color = if (selected) Color(0xFF242C47) else Color(0xFFFFD976)),
                        modifier = Modifier
                            .offset(
                                x = 0.dp,
                                y = (-3).dp
                            )
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${item.productPrice}元  ",
                        fontSize = 14.sp,
                        color = if (selected) Color(0xFF242C47) else Colors.text_A4AFBB,
                    )
                    // toInt truncates toward zero, so an originPrice of 39.9 shows "39元"; a null
                    // originPrice shows "null元".
                    Text(
                        text = "${item.originPrice?.toInt()}元",
                        fontSize = 10.sp,
                        style = TextStyle(color = if (selected) Color(0xFFC57F5F) else Colors.text_A4AFBB),
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }

        // The badge is the outer Box's second child, so it is drawn over the card at the top-left
        // corner.
        if (hasDiscount)
            Box(
                modifier = Modifier
                    .height(25.dp)
                    .width(78.dp)
                    .align(Alignment.TopStart)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFFFF634E), Color(0xFFFF634E))),
                        shape = RoundedCornerShape(4.dp, 4.dp, 100.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(item.discount_text ?: "", color = Colors.white, fontSize = 12.sp)
            }
    }
}

@Composable
  fun shouyoutequan() {
    // A bold title followed by a three-column grid of shouyoutequanList.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 32.dp)
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "手游会员特权",
            color = Colors.text_F1F3FF,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // With three fixed columns, the four privilege entries fill one full row and a second row
        // holding one item. The 80dp bottom padding leaves room below the grid.
        LazyVerticalGrid(
            GridCells.Fixed(3),
            modifier = Modifier
                .padding(top = 32.dp, bottom = 80.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(35.dp),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Each entry passes the same modifier as TequanItem's default, so items match wherever
            // TequanItem is used.
            items(shouyoutequanList) { bean ->
                TequanItem(
                    bean.title,bean.subTitle,bean.icon,modifier = Modifier
                        .heightIn(min = 64.dp)
                        .fillMaxWidth()
                        .padding(start = 14.dp)
                )
            }
        }

    }
}


/**
 * Returns a State<Float> that animates to 16 when index equals current and to 12 otherwise, over
 * 250ms. The easing's first control point (0,1) makes most of the change happen early. A new
 * target restarts the animation from the current value rather than jumping.
 */
@Composable
private fun aniSize(index: Int, current: Int) = run {
        animateFloatAsState(
            targetValue = if (isSelected(
                    index,
                    current
                )
            ) 16F else 12F, animationSpec = tween(
                250, easing = CubicBezierEasing(0f, 1f, .8f, 1f)
            )
        )
    }


/**
 * A top-level Compose state, so any composable that reads it recomposes when it changes, whichever
 * screen sets it.
 */
val showApplyTransDialog = mutableStateOf(false)


/**
 * The icon is a drawable resource id handed straight to painterResource. The title sits above the
 * subtitle, to the right of a 40dp image.
 */
@Composable
internal fun TequanItem(title: String ="电竞专线", subTitle:String="", icon:Int=0,modifier: Modifier = Modifier
    .heightIn(min = 64.dp)
    .fillMaxWidth()
    .padding(start = 14.dp)) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 12.dp)
                .size(40.dp)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontSize = 12.sp,
                style = TextStyle(
                    color = Colors.white
                ),
            )
            Text(
                text = subTitle,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp, style = TextStyle(
                    color = Colors.text_gray
                ),
            )
        }
    }
}

// Product card; tapping it makes the product the selected one.
@Composable
fun TransBallProductItem(product: Product) {
    // The result is discarded, but the call still creates or fetches UserCenterViewModel in the
    // current owner's store.
    viewModel<UserCenterViewModel>()
    // 选中状态
    val isSelected: Boolean = product.id == selectedProduct.value?.id
    // A tap sets this product as the shared selection with no ripple. The Box wraps the card so
    // the whole card is the touch target.
    Box(
        modifier = Modifier
            .clickable(
                onClick = {
                    selectedProduct.value = product
                },
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .height(85.dp)
                .width(108.dp)
                .background(
                    brush = if (isSelected) {
                        Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFFAE8AC),
                                Color(0xFFFFFCF3),
                                Color(0xFFFDE8B5)
                            )
                        )
                    } else {
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF765ABC),
                                Color(0xFF383279)
                            )
                        )
                    },
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 产品名称
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(21.dp)
                    .width(91.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = product.productName ?: "",
                        fontSize = 12.sp,
                        color = if (isSelected) Color(0xFF242C47) else Color(0xFFF1F3FF)
                    )
                }
            }
            // 实际价格和原价
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // productPrice is truncated by toInt before display, so 19.9 shows "19", and a
                // null price shows "null". The 4dp downward offset lowers the large number toward
                // the smaller "元" beside it.
                Text(
                    text = (product.productPrice?.toInt()).toString(),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Justify,
                    modifier = Modifier
                        .offset(y = 4.dp),
                    style = TextStyle(
                        fontWeight = FontWeight.Bold
                    ),
                    color = if (isSelected) Color(0xFF683600) else Color(0xFFFFDF8D)
                )
                Text(
                    text = "元",
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (isSelected) Color(0xFF683600) else Color(0xFFFFDF8D)
                )
                // Unlike chargeProductItem, originPrice is shown as its raw string, without
                // truncation.
                Text(
                    text = "${product.originPrice}元",
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.LineThrough, // 中划线
                    color = if (isSelected) Color(0xFF683600) else Color(0xFF768292)
                )
            }
        }
    }
}

/**
 * Plain index equality, used by aniSize to choose its target size.
 */
private fun isSelected(index: Int, current: Int): Boolean {
    return index == current
}

// Charge sheet: product row, member-privilege header and benefit grid.
@Composable
fun ChargeProductView(showChooseDialog: ModalBottomSheetState) {
    val model: UserCenterViewModel = viewModel()
    logD("ChargeProductView")
    // Reading the top-level flow through collectAsState recomposes this view when the product list
    // is replaced.
    val list = productList.collectAsState().value
    // This runs during composition: once products arrive and nothing is selected, the first
    // becomes selected. For example, list [A, B] with no selection makes A selected, and a later
    // recomposition leaves that choice alone.
    if (list.isNotEmpty() && selectedProduct.value == null) selectedProduct.value = list[0]

    // getBackMoney runs each time the view enters composition. The product fetch only happens if
    // the list was empty at the first composition, because the Unit key captures that first value
    // of list.
    LaunchedEffect(Unit) {
        model.getBackMoney()
        if (list.isEmpty()) {
            model.getChargeProduct(model.VIP_TYPE)
        }
    }

    val lazyListState = rememberLazyListState()
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column()
        {
            // Cards scroll sideways with 10dp gaps, padded only at the start.
            LazyRow(
                modifier = Modifier.padding(top = 16.dp),
                state = lazyListState,
                contentPadding = PaddingValues(
                    start = 16.dp,
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each product is drawn by chargeProductItem, which reads the shared selection
                // itself, so no selection state is passed down.
                itemsIndexed(list) { index, it ->
                    chargeProductItem(it)
                }
            }

            Box(modifier = Modifier.padding(top = 32.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 0.dp, horizontal = 16.dp),
                contentAlignment = Alignment.Center) {
                val scope = rememberCoroutineScope()
                Column(modifier = Modifier.padding(bottom = 14.dp)) {
                    Row(
                        modifier = Modifier.padding(bottom = 14.dp)
                    ) {
                        Text(
                            text = "会员特权",
                            modifier = Modifier.weight(1f),
                            fontSize = 12.sp,
                            style = TextStyle(color = Colors.text_gray_0d7),
                        )
                    }
                    // The grid has a fixed 144dp height and scrolling disabled, so items that do
                    // not fit are clipped rather than reachable by scrolling.
                    LazyVerticalGrid(columns = GridCells.Fixed(2),
                            modifier = Modifier.height(144.dp), userScrollEnabled = false,
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        chargeProductGridContent()
                    }
                }

            }

        }
    }


}

/**
 * The product type the charge page shows; ChargeProductItem draws the VIP products for type 0.
 */
val productType = mutableStateOf(0)

/**
 * Member privileges listed under the products (ChargeProductView's grid) and by shouyoutequan.
 */
val shouyoutequanList = listOf(
    TeQuanData("电竞专线", "游戏加速专属线路", R.mipmap.ic_acc_arrow_up),
    TeQuanData("极速下载", "游戏高速下载", R.mipmap.ic_downloadicon_arrow),
    TeQuanData("专属客服", "问题优先处理", R.mipmap.ic_login_kefu),
    TeQuanData("会员标识", "尊享会员身份", R.mipmap.ic_vip),
)

/**
 * Recharge page ("charge"): the account header with the order history link, the VIP products
 * with their privileges, and a pay button that opens the payment sheet (choosePayWay).
 */
@Composable
fun ChargePage() {
    // Handed to ChargeStickyHeader, which builds the header content.
    val navController = localNavController.current
    val scope = rememberCoroutineScope()
    // The sheet starts hidden. skipHalfExpanded makes show() go straight to fully expanded.
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // choosePayWay gets the same state object as the pay button, so both drive one sheet. The
    // Float corner radii are pixels, not dp, so only the top corners are rounded by 50px.
    ModalBottomSheetLayout(
        sheetContent = { choosePayWay(state) },
        sheetState = state,
        sheetShape = RoundedCornerShape(50f, 50f, 0f, 0f),
        sheetBackgroundColor = Colors.cardItemBgColor,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.mainBackground)
        ) {
            AppBar(title = "会员充值")
            // weight(1f) gives the list all height left after the bar and button, keeping the
            // button pinned at the bottom.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // ChargeStickyHeader(navController) returns a function that is invoked with the
                // lazy item scope. As a sticky header it stays at the top while the product item
                // scrolls beneath it.
                stickyHeader { ChargeStickyHeader(navController)(this) }
                item { ChargeProductItem(state)(this) }
            }
            // show() is a suspend function that animates the sheet, so the click launches it in
            // the page's scope.
            CommonBtnView(
                modifier = Modifier
                    .padding(16.dp)
                    .height(44.dp)
                    .fillMaxWidth()
                    .background(Colors.chargeBtnColor, RoundedCornerShape(50.dp)),
                btnText = "立即开通",
                onClick = { scope.launch { state.show() } }
            )
        }
    }
}
