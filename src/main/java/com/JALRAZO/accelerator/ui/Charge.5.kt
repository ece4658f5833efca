package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.ui.theme.Colors

@Composable
  fun shouyoutequan() {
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
        // Three fixed columns, with leftover width spread around each cell. The 80 dp bottom
        // padding keeps the last row clear of whatever sits below.
        LazyVerticalGrid(
            GridCells.Fixed(3),
            modifier = Modifier
                .padding(top = 32.dp, bottom = 80.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(35.dp),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Each entry passes the same modifier as TequanItem's default, so the cells keep a 64
            // dp minimum height.
            items(shouyoutequanList) { bean ->
                TequanItem(
                    bean.title,bean.des,bean.icon,modifier = Modifier
                        .heightIn(min = 64.dp)
                        .fillMaxWidth()
                        .padding(start = 14.dp)
                )
            }
        }

    }
}


/**
 * Animates a size value to 16F when isSelected(index, current) holds and to 12F otherwise, over
 * 250 ms. The easing curve rises almost at once and then settles slowly.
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
 * Top-level state, so every composable that reads it shares one value, which starts false.
 */
val showApplyTransDialog = mutableStateOf(false)


/**
 * The icon must be a drawable resource id that painterResource can load.
 */
@Composable
private fun TequanItem(title: String ="电竞专线", subTitle:String="", icon:Int=0,modifier: Modifier = Modifier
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
            // Sits 4 dp below the title in a grey colour.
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
