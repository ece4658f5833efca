package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import com.JALRAZO.accelerator.vm.selectedProduct
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Top-level state, so it outlives this sheet: reopening the sheet reuses the loaded products and
 * skips the fetch.
 */
val productList = MutableStateFlow<List<Product>>(
    emptyList()
)

// Charge sheet: product row, member-privilege header and benefit grid.
@Composable
fun ChargeProductView(showChooseDialog: ModalBottomSheetState) {
    val model: UserCenterViewModel = viewModel()
    logD("ChargeProductView")
    val list = productList.collectAsState().value
    // Defaults the selection to the first product once the list is non-empty. An existing choice
    // is never overwritten, so this runs harmlessly on every recomposition.
    if (list.isNotEmpty() && selectedProduct.value == null) selectedProduct.value = list[0]

    // Keyed on Unit, so this runs once each time the view enters composition, not on
    // recomposition. It checks the list captured at that first composition, so the products are
    // requested only if none were loaded yet.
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
            LazyRow(
                modifier = Modifier.padding(top = 16.dp),
                state = lazyListState,
                contentPadding = PaddingValues(
                    start = 16.dp,
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                itemsIndexed(list) { index, it ->
                    chargeProductItem(index, it)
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
                    // The grid has a fixed height of 144dp and scrolling is off, so any benefits
                    // beyond what fits in two columns at that height are clipped rather than
                    // reachable.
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
