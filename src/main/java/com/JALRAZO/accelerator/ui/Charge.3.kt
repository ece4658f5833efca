package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.BuildConfig
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope

// Product lists shown on the charge screen.
val productList: MutableStateFlow<List<Product>> = MutableStateFlow(listOf())
/**
 * Top-level flows keep their contents across recompositions and across every screen that reads
 * them, not just this sheet.
 */
val sVipProductList: MutableStateFlow<List<Product>> = MutableStateFlow(listOf())
@Composable
fun choosePayWay(state: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    val acViewModel = viewModel<AccViewModel>()
    val userCenterViewModel = viewModel<UserCenterViewModel>()
    val navController: NavHostController =
        localNavController.current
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
                    scope.launch {
                        // action is not a suspend function, so nothing inside it suspends and it
                        // runs to completion in one pass once the coroutine starts.
                        fun action() {
                            //获取产品列表
                            acViewModel.getProuctList()
                            //根据选择的产品列表展示产品
                            when (value) {
                                0 -> {
                                    productList.value = acViewModel.chamberProductList
                                }
                            //没完成所以也显示充值产品
                                1,2 -> {
                                    productList.value = acViewModel.vipProductList
                                }
                                3 -> {
                                    productList.value = acViewModel.sVipProductList
                                }
                            }
                            // Returning on an empty list is what keeps the productList.value[0]
                            // reads below from indexing an empty list.
                            if (productList.value.isEmpty()) {
                                userCenterViewModel.toastMessage.value = "没有产品"
                                return
                            }
                            if (BuildConfig.DEBUG) {
                                println("productList>>>>${productList.value[0]}")
                            }
                            while (true) {
                                if (productList.value[0].productName != "") {
                                    break
                                }
                            }
                            // Values outside 0..3 fall back to vipProductId, although the when
                            // above leaves productList unchanged for them.
                            acViewModel.outerProductId = when (value) {
                                0 -> {
                                    acViewModel.chamberProductId
                                }
                                1,2 -> {
                                    acViewModel.vipProductId
                                }
                                3 -> {
                                    acViewModel.sVipProductId
                                }
                                else -> {
                                    acViewModel.vipProductId
                                }
                            }
                            // Picks the product whose id matches the one just stored in
                            // outerProductId; the !! throws unless the loaded list holds that id.
                            selectedProduct =
                                productList.value.firstOrNull { (it.productId == (when (value) {
                                    0 -> {
                                        acViewModel.chamberProductId
                                    }
                                    1,2 -> {
                                        acViewModel.vipProductId
                                    }
                                    3 -> {
                                        acViewModel.sVipProductId
                                    }
                                    else -> {
                                        acViewModel.vipProductId
                                    }
                                })) }!!

                            // A null product or null price is shown as "0".
                            vipPrice = (selectedProduct?.price ?: 0).toString()
                            //能创建订单说明可以支付
                            acViewModel.createOrder(paymentTypeId = "1",accToken = accToken)
                        }
                        action()
                    }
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
            // The weighted spacer takes the remaining width, pushing the arrow to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right_pay),
                contentDescription = "",
                modifier = Modifier.size(30.dp)
            )
        }


    }

}
