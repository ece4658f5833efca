package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.acClick
import com.JALRAZO.accelerator.vm.UserCenterViewModel

/**
 * The activities from the activity endpoint; a tap goes where the item's skip_type says (acClick).
 */
@Composable
fun ActivityCenterPage() {
    val navController = LocalNavController.current
    val viewModel = viewModel<UserCenterViewModel>()
    val list = viewModel.activityCenterData.collectAsState().value

    LaunchedEffect(key1 = Unit) {
        viewModel.getActivityCenterData_2()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("活动中心")

        if (list.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                items(list) { item ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Colors.cardItemBgColor, RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                acClick(item, navController)
                            }
                    ) {
                        AsyncImage(
                            model = item.img,
                            contentDescription = "",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(140.dp)
                                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        )
                        Text(
                            text = item.title ?: "",
                            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 12.dp),
                            style = TextStyle(color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = "${item.begin_time ?: ""} - ${item.end_time ?: ""}",
                            modifier = Modifier.padding(12.dp),
                            style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                        )
                    }
                }
            }
        } else {
            Image(
                painter = painterResource(id = R.mipmap.ic_dialog_tips),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 200.dp, bottom = 16.dp)
                    .size(64.dp)
            )
            Text("暂无活动", style = TextStyle(fontSize = 17.sp, color = Colors.text_gray, fontWeight = FontWeight.Bold))
        }
    }
}
