/*
 * Shows a confirmation screen after a game has been installed, for the game given by id. On first
 * composition it asks MainViewModel to load that game's detail. It then renders from the view
 * model's gameDetailStateData, so the icon, name and bottom action button fill in once the data
 * arrives and stay empty until then. An outlined button returns to the previous screen through the
 * shared MainActivity instance. AccBtnCommon below it receives the loaded game info.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.MainViewModel

@Composable
fun FinishInstall(id:Int){
    val viewModel = viewModel<MainViewModel>()
    // collectAsState recomposes this screen each time the view model publishes a new detail; the
    // value is nullable, which is why every read below goes through safe calls.
    val gameDetailData by viewModel.gameDetailStateData.collectAsState()
    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition; a different id passed to the same instance would not fetch again.
    LaunchedEffect(Unit) {
        viewModel.getGameDetail(id)
    }
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        AppBar( "3A加速器")
        Column(modifier = Modifier
            .padding(top = 130.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){
            // The model is null until the detail has loaded, so the 54dp slot stays empty at
            // first.
            AsyncImage(
                model = gameDetailData?.game_info?.game_icon,
                contentDescription = "",
                modifier = Modifier
                    .size(54.dp)
                    .clip(RoundedCornerShape(12.dp)),
            )

            Column(
                modifier = Modifier
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Falls back to an empty string so the text slot exists before the name is known.
                Text(
                    text = gameDetailData?.game_info?.game_name ?: "", color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(32.dp))
                Text(
                    text = "安装成功",
                    color = Colors.white,
                    style = TextStyle(
                        fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = "已自动删除安装包",
                    color = Colors.text_gray,
                    style = TextStyle(
                        fontSize = 12.sp,
                    )
                )

            }

        }
        // Weight 1f takes all height left in the outer Column, pushing the two button rows to the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .width(310.dp)
                    .height(40.dp)
                    .border(1.dp, Colors.textColorPurple, RoundedCornerShape(50.dp))
                    .clickable {
                        // Requires MainActivity.mainActivity to be set when tapped; the non-null
                        // assertion throws if it is null.
                        MainActivity.mainActivity!!.onBackPressed()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "完成", color = Colors.textColorPurple, style = TextStyle(
                        fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                )
            }

        }
        Box(
            modifier = Modifier
                .padding(bottom = 50.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Gets game_info directly, so it is handed null until the detail request has
            // completed.
            AccBtnCommon(modifier = Modifier.padding(), height = 40.dp, width = 310.dp, data = gameDetailData?.game_info, isLargeBtn = true)
        }
    }

}
