/*
 * Holds stateless composable lambdas with a LazyItemScope receiver, so each can be emitted as one
 * lazy list item: the games banner, spacers of fixed or full-viewport height, and an empty app bar
 * actions slot.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val gamesBannerItem: @Composable LazyItemScope.() -> Unit = {
    GamesPageBannerView()

}
/**
 * fillParentMaxHeight sizes this spacer to the lazy list's viewport height, so it fills one whole
 * screen of the list.
 */
internal val gamesFillSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.fillParentMaxHeight())
}

internal val gamesHeaderSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(44.dp))
}

/**
 * This spacer and the next two are identical 24 dp gaps.
 */
internal val firstSectionSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}

internal val secondSectionSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}

internal val thirdSectionSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))

}

// The games app bar shows no actions.
internal val gamesAppBarActions: @Composable RowScope.() -> Unit = {

}
