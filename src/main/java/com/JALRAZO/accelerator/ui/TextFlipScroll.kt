/*
 * Scrolls text to its end at a steady pace over three seconds, snaps back to the top, then flips
 * the shared boolean state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

//从 CommonView.kt 中 TextFlipView 的动画代码块中分离
private suspend fun textFlipScroll(
    scrollState: ScrollState,
    shouldAnimate: MutableState<Boolean>
) {
    val target = scrollState.maxValue
    // Both control points at the origin reduce the curve to y = x, giving linear motion.
    val animationSpec: AnimationSpec<Float> = tween(
        durationMillis = 3000,
        delayMillis = 10,
        easing = CubicBezierEasing(0f, 0f, 0f, 0f)
    )
    scrollState.animateScrollTo(target, animationSpec)
    delay(10)
    scrollState.scrollTo(0)
    shouldAnimate.value = !shouldAnimate.value
}
