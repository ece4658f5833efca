/*
 * Renders the launch screen and decides when to leave it for the main route. On a first open it
 * shows launchDialog with a loading line and returns at once. Otherwise it picks a splash view
 * from the file-level showGMAd flag or the view model's splashViewType flow, and asks the view
 * model once for an open ad. Both of that request's callbacks lead to goToMain. A self ad appears
 * as a cropped full-screen image with an optional close button, while the GMAd case hosts a bare
 * FrameLayout. Every exit path sets hasIntoApp and replaces the launch route with main.
 */
package com.JALRAZO.accelerator.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.hasIntoApp
import com.JALRAZO.accelerator.util.acClick
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Declared at file level, so its value outlives any single composition. While it is true, the GMAd
 * splash is forced and the open-ad request is skipped.
 */
val showGMAd: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun launchPage() {
    val scope = rememberCoroutineScope()
    logD("showAd : ${showGMAd.value}")
    // Because of the early return, none of the ad logic below runs on a first open, and nothing in
    // this function navigates away in that case.
    if (UserInfo.isFirstOpen) {
        launchDialog()
        Box(Modifier
            .fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.padding(bottom = 80.dp).align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "正在加载3A加速器加速框架...", color = Colors.text_gray, fontSize = 12.sp)
            }
        }
        return
    }

    val navController = localNavController.current
    val mainViewModel: MainViewModel = viewModel()
    // Default is only the value used until the flow emits. A GMAd override ignores the flow
    // entirely.
    val splashViewData: SplashViewData = if (showGMAd.value) SplashViewData.GMAd else mainViewModel.splashViewType.collectAsState(initial = SplashViewData.Default).value
    if (!showGMAd.value) {
        // Keyed on Unit, so the request runs once while this branch stays composed. If showGMAd
        // turns true later, the effect leaves composition and its coroutine is cancelled.
        LaunchedEffect(Unit) {
            mainViewModel.getOpenAd({
                scope.launch {
                    withContext(Dispatchers.Main) {
                        goToMain(navController)
                    }
                }
            }) {
                // The trailing callback navigates exactly like the first, so either outcome of
                // getOpenAd ends the splash.
                scope.launch {
                    withContext(Dispatchers.Main) {
                        goToMain(navController)
                    }
                }
            }
        }
    }
    // With 120dp, the padded box ends 120dp above the screen edge. The loading row, which sits
    // 80dp above the box bottom, then lands 200dp above the edge and draws over the image.
    val bottomPadding = if (splashViewData is SplashViewData.SelfAd) 120.dp else 0.dp
    Box(Modifier.fillMaxSize().padding(bottom = bottomPadding), contentAlignment = Alignment.TopStart) {
        when (splashViewData) {
            is SplashViewData.GMAd -> {
                GmSplashView()
            }
            is SplashViewData.SelfAd -> {
                logD(" is SplashViewData.SelfAd")
                logD(" adData ${mainViewModel.adData} ")
                val adData = mainViewModel.adData
                // A null adData draws nothing, which leaves only the loading row visible.
                if (adData != null) {
                    val img: String? = adData.img
                    AsyncImage(
                        model = img,
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize().clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // This repeats goToMain inline, and acClick runs only after the
                            // navigate call to main.
                            hasIntoApp.value = true
                            navController.navigate("main") {
                                this.launchSingleTop = true
                                this.popUpTo("launch") {
                                    this.inclusive = true
                                }
                            }
                            adData.acClick(navController)
                        },
                        contentScale = ContentScale.Crop
                    )
                    // An empty text hides the close button.
                    if (mainViewModel.closeBtnText.value.isNotEmpty()) {
                        Box(modifier = Modifier.statusBarsPadding().padding(top = 12.dp, end = 10.dp).size(35.dp).align(Alignment.TopEnd).clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Only the exact text X closes the splash. Any other text makes the
                            // button display-only.
                            if (mainViewModel.closeBtnText.value == "X") {
                                scope.launch { withContext(Dispatchers.Main) { goToMain(navController) } }
                            }
                        }.background(Colors.text_F1F3FF, RoundedCornerShape(25.dp)), contentAlignment = Alignment.Center) {
                            Text(mainViewModel.closeBtnText.value, color = Colors.white)
                        }
                    }
                }
            }
            else -> {}
        }

        Row(
            modifier = Modifier.padding(bottom = 80.dp).align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "正在加载3A加速器加速框架...", color = Colors.text_gray, fontSize = 12.sp)
        }
    }
}

@Composable
private fun GmSplashView(modifier: Modifier = Modifier.fillMaxSize()) {
    val mainViewModel: MainViewModel = viewModel()
    val navController = localNavController.current
    // The factory runs once and creates a FrameLayout that fills its parent. Update only logs, so
    // no views are added to the layout here.
    AndroidView(factory = { context ->
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }, update = {
        logD("update ;}")
    }, modifier = modifier)
}

private fun goToMain(navController: NavController) {
    // This is set first, so the flag is already true when main is composed.
    hasIntoApp.value = true
    // Popping launch inclusively removes the splash from the back stack, so back from main does
    // not return here. launchSingleTop avoids stacking a second main if navigation is triggered
    // more than once.
    navController.navigate("main") {
        this.launchSingleTop = true
        this.popUpTo("launch") {
            this.inclusive = true
        }
    }
}
