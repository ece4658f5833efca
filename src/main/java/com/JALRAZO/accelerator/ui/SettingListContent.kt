/*
 * Builds the settings list as six card composables, each in its own lazy item, so the list shows
 * them in this order.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.LazyListScope

val SettingListContent: LazyListScope.() -> Unit = {
    item {
        QualityCardItem()
    }

    item {
        StartMinimizationCardItem()
    }

    item {
        UDPCardItem()
    }

    item {
        QuickBootCardItem()
    }

    item {
        RebindSplit()
    }

    item {
        FeedbackCardItem()
    }


}
