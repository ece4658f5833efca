/*
 * A lazy-list item that draws ChargeProductView with the shared bottom-sheet state only while
 * productType.value equals 0, and draws nothing for any other value.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

@ExperimentalMaterialApi
class ChargeProductItem(private val showChooseDialog: ModalBottomSheetState) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (productType.value == 0) {
            ChargeProductView(showChooseDialog)
        }
    }
}
