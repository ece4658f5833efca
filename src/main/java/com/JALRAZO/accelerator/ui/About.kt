/*
 * Builds the app's About screen with Jetpack Compose: a logo, the app name and the version name,
 * then one clickable row for each entry in aboutItemList, plus two dialogs driven by top-level
 * MutableState flags. Each row goes through AboutItem, which either navigates with
 * LocalNavController to the entry's nav route or runs its clickAction. The version-update entry
 * fetches update info on a background coroutine, stores it in updateData, and then either raises
 * showUpdateDialog or shows a toast. xieyiPage reuses the same row composable for two agreement
 * pages opened through goOutWebView, and VideoPage shows only a titled bar.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.getVersion
import com.JALRAZO.accelerator.util.getVersionName
import com.JALRAZO.accelerator.util.goOutWebView
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AboutPage renders these entries in list order; because the list is top-level, its lambdas are
 * created once per process and capture no composition state.
 */
val aboutItemList = arrayListOf(
    AboutItemData("版本更新", clickAction = {
        val job = GlobalScope.launch {
            // Any exception from the request or parsing ends the check with a network error toast.
            try {
                // This runs on GlobalScope's default dispatcher, so the request stays off the main
                // thread; every toast below first switches to Dispatchers.Main.
                val result = UserRepository().updateV2()
                // A null result shows a network error toast.
                if (result != null) {
                    // The unnamed first lambda handles checkResultCS's non-success path with the
                    // same network error toast, while onSuccess receives the parsed entity.
                    result.checkResultCS({

                        withContext(Dispatchers.Main) {
                            "网络错误".toast()
                        }

                    },
                        onSuccess = { entity ->
                            val data = entity

                            data.toString().logD()
                            updateData = data

                            if (data?.build_num!! > getVersion() && data.need_update == 20) {
                                // Reached only when the server's build_num is greater than the
                                // installed getVersion() and need_update equals 20. With build_num
                                // 105, installed 104 and need_update 20, the flag is raised; with
                                // need_update 10, or with build_num 104, the already-latest toast
                                // shows instead. updateData is assigned before the branch, so it
                                // is set either way.
                                showUpdateDialog.value = true
                            } else {
                                // 已是最新版本
                                withContext(Dispatchers.Main) {
                                    "已是最新版本".toast()
                                }
                            }
                            " checkUpdate() $data".logD()

                        }
                    )
                } else {
                    withContext(Dispatchers.Main) {
                        "网络错误".toast()
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    "网络错误".toast()
                }
            }
        }
        job.invokeOnCompletion {
            job.cancel()
        }
    }),
    AboutItemData("协议文件", nav = "xieyi", clickAction = {
    }),
)



/**
 * 弹窗开关
 */
val showWxGzhDialog = mutableStateOf(false)
/**
 * Both flags are top-level, so any code that imports them can open a dialog; AboutPage passes each
 * one to its dialog, whose buttons set it back to false.
 */
val showZongyonghuanDialog = mutableStateOf(false)


/**
 * Explains how to reach the service through WeChat; Cancel only hides the dialog, while the
 * confirm button hides it and then hands off to the WeChat client.
 */
@Composable
fun wxGongzhonghaoDialog(showDialog: MutableState<Boolean>) {
    commonDialogView(
        showDialog, R.mipmap.ic_dialog_tips,
        false,
        content = {
            Text(
                text = "如何使用微信公众号",
                modifier = Modifier.padding(bottom = 12.dp),
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "开启3A加速，同时搜索 3A寓言 打开小程序",
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                color = Colors.textTitleGreen,
                fontSize = 14.sp,
                style = TextStyle(lineHeight = 20.sp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        },
        btnContent = {
            Text(
                text = "取消",
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .clickable {
                        showDialog.value = false
                    },
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
            )
            CommonBtnView(btnText = "去微信") {

                showDialog.value = false
                // A new WeChat API instance is created and registered on every tap, with the
                // static MainActivity.mainActivity as its context.
                val wxInstaller = WXAPIFactory.createWXAPI(MainActivity.mainActivity, "WX_APP_ID_PLACEHOLDER", false).apply {
                    // 将该app注册到微信
                    registerApp("WX_APP_ID_PLACEHOLDER");
                }

                if (!wxInstaller.isWXAppInstalled()) {
                    "您还未安装微信客户端".toast()
                }

                wxInstaller.openWXApp();
            }
        })
}

/**
 * A one-button notice; confirming only clears the flag that was passed in.
 */
@Composable
fun zongyonghuaDialog(showDialog: MutableState<Boolean>) {
    commonDialogView(
        showDialog, R.mipmap.ic_dialog_tips,
        false,
        content = {
            Text(
                text = "平台规则，暂不支持3A加速二次专用授权服务，凡承揽代查询结果不为零的均假冒3A开发者，后果自负！",
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .fillMaxWidth(),
                color = Colors.textTitleGreen,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        },
        btnContent = {
            CommonBtnView(btnText = "确定") {
                showDialog.value = false
            }
        })
}





@Composable
fun AboutPage() {
    // The outer Column fills the screen with the main background, and the inner Column scrolls so
    // the rows stay reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize().background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("关于3A")

        Column (
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            AsyncImage(
                model = R.mipmap.ic_launcher,
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 12.dp)
                    .size(80.dp)
            )

            Text(
                text = "3A加速器",
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp
                )
            )

            Spacer(Modifier.height(4.dp))

            // Shows the readable version name, while the update check compares the numeric
            // getVersion() against build_num.
            Text(
                text = "版本号: v${getVersionName()}",
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 14.sp
                )
            )

            Spacer(Modifier.height(48.dp))

            // Each row decides between navigation and its action inside AboutItem, so adding an
            // entry to aboutItemList is enough for it to appear here.
            aboutItemList.forEach {
                AboutItem(it)
            }

            Spacer(Modifier.height(48.dp))

        }
    }
    // These are composed after the Column rather than inside the scrolling content, and each one
    // receives its own top-level flag.
    wxGongzhonghaoDialog(showWxGzhDialog)
    zongyonghuaDialog(showZongyonghuanDialog)
}

@Composable
private fun AboutItem(data: AboutItemData) {
    // Reads the NavController from a CompositionLocal, so AboutItem has to be composed under a
    // provider of LocalNavController.
    val controller = LocalNavController.current

    // Remembered so the same source survives recomposition; together with indication = null, the
    // row shows no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(56.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // A non-empty route always wins. The "协议文件" entry has nav "xieyi", so a tap
                // navigates and its empty clickAction never runs; only an entry with an empty nav
                // reaches clickAction.
                if (data.nav.length > 0) {
                    controller.navigate(data.nav)
                } else {
                    data.clickAction()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The offset moves the content 10dp down inside the fixed 56dp box without changing the
        // box's measured size.
        Row(
            modifier = Modifier
                .offset(y = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) gives the title all the remaining width, which pushes the subtitle and
            // the arrow to the row's end.
            Text(
                text = data.title,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold)
            )

            Text(
                text = data.subTitle,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 12.sp)
            )

            Image(
                modifier = Modifier
                    .size(30.dp),
                painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "",
                contentScale = ContentScale.Crop
            )

        }
    }
}

@Composable
fun VideoPage() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the app bar is drawn; the column below it stays empty.
        AppBar("官方视频")
    }
}

@Composable
fun xieyiPage() {
    Column(
        modifier = Modifier
            .fillMaxSize().background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("协议文件")

        // Opens the user agreement page through goOutWebView when tapped, as long as this item's
        // nav is empty so that AboutItem runs clickAction.
        AboutItem(AboutItemData("用户协议", clickAction = {
            goOutWebView("https://accelerator.example/mobile/service-agreement.html")
        }))

        // Uses the same row layout and click rule as the entry above, opening the privacy terms
        // page.
        AboutItem(AboutItemData("隐私条款", clickAction = {
            goOutWebView("https://accelerator.example/mobile/privacy-agreement.html")
        }))
    }
}
