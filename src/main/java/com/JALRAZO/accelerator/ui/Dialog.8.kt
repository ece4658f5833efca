package com.JALRAZO.accelerator.ui

import android.content.pm.PackageInfo
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.util.launchAPK
import com.JALRAZO.accelerator.util.logD

val showChooseGameDialog: MutableState<Boolean> = mutableStateOf(false)
/**
 * Must be assigned before either function runs, or reading it throws
 * UninitializedPropertyAccessException. The dialog reads this same list object, so it is cleared
 * and refilled rather than replaced.
 */
lateinit var launchGameList: MutableList<PackageInfo>

/**
 * 选择启动的游戏
 */
fun showChooseLaunchGameDialog(packages: String) {
    // Names are not trimmed, so "a, b" gives " b", which matches no package name.
    val result = packages.split(",")
    launchGameList.clear()
    // Entries follow the order of allLocalPackages, not the order in the string, and a name
    // repeated in the string adds its package only once.
    MainActivity.allLocalPackages.forEach {
        if (result.contains(it.packageName)) {
            launchGameList.add(it)
        }
    }
    logD("result  :" + result)
    logD("launchGameList  :" + launchGameList)
    // With two or more matches the user picks one; a single match launches directly.
    if (launchGameList.size > 1) {
        showChooseGameDialog.value = true
    } else if (launchGameList.size == 1) {
        launchAPK(launchGameList.first().packageName)
    } else {
        Toast.makeText(App.CONTEXT, "没有安装应用", Toast.LENGTH_SHORT).show()
    }
}

@Composable
fun chooseLaunchGameDialog() {
    if (showChooseGameDialog.value) {
        // Dismissing only hides the dialog; launchGameList keeps its entries until the next call.
        Dialog(onDismissRequest = { showChooseGameDialog.value = false }) {
            Card(
                Modifier
                    .padding(24.dp)
                    .padding(16.dp)
                    .clip(RoundedCornerShape(16.dp)),
                elevation = 8.dp
            ) {
                Column(
                    Modifier
                        .widthIn(280.dp, 560.dp)
                        .background(dialog_body_color)
                ) {
                    Text("暂不支持单独启动游戏，只提供加速\n请登入mumu模拟器并成功打开游戏，启动成功时默认加速游戏", Modifier
                        .padding(top = 12.dp)
                        .align(CenterHorizontally), AppGreenColor)
                    Text("选择游戏启动加速游戏", Modifier
                        .padding(top = 12.dp)
                        .align(CenterHorizontally), AppGreenColor)

                    Text("下载游戏", Modifier
                        .padding(16.dp)
                        .align(CenterHorizontally)
                        .clickable {

                        })
                    launchGameList.forEach {
                        Text("启动 ${it.getLocalName()}", Modifier
                            .padding(16.dp)
                            .align(CenterHorizontally)
                            .clickable {
                                launchAPK(it.packageName)
                                showChooseGameDialog.value = false
                            },
                            AppGreenColor)
                    }

                }
            }
        }
    }

}
