// Left out of the build. This is the body that stood in choosePayWay's Alipay row click
// (ui/Charge.kt), kept here verbatim. It is code of another app: it reads a product type `value`,
// chamber/vip/sVip product lists and ids, `Product.productId`/`price` (this app's Product has
// neither), `vipPrice`, `accToken` and an `AccViewModel.createOrder`, none of which this app has,
// and it would create the order without the real-name gate. In Charge.kt the click now runs
// ChoosePayWayAction (real-name gate, then UserCenterViewModel.createAliPayOrder).
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.BuildConfig

private fun choosePayWayForeignClick() {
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
}
