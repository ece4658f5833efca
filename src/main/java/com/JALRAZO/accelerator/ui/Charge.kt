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

@Composable
fun orderHistoryPage() {
    val userCenterViewModel: UserCenterViewModel = viewModel()
    val chargeHisList by userCenterViewModel.chargeHisList.collectAsState()
    val insets = LocalWindowInsets.current
    // Keyed on Unit, so the fetch runs once when this page enters composition, not on every
    // recomposition. Leaving and re-entering the page fetches again.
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
            items(chargeHisList) {
            }
        }
    }
}

val Color_Black = Color(0xFF333333)

val Color_Black2 = Color(0xFF666666)

val Color_Black3 = Color(0xFF999999)

val Color_Black4 = Color(0xFFCCCCCC)

val textFieldColors
    /**
     * A getter rather than a stored value, because contentColorFor reads the current theme. It can
     * only be read inside a composable.
     */
    @Composable
    get() = TextFieldDefaults.outlinedTextFieldColors(
        textColor = Color_Black,
        backgroundColor = Color_light_bg,
        focusedBorderColor = Color_du,
        unfocusedBorderColor = Color_du,
        placeholderColor = Color_Black3,
        focusedLabelColor = contentColorFor(Color_Black3)
    )
