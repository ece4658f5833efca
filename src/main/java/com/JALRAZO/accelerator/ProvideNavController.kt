package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController

/**
 * Root of the navigation tree. One controller is created here and shared two ways.
 */
@Composable
internal fun ProvideNavController() {
    // 创建 NavHostController
    val navController = rememberNavController()

    // 在 MainActivity 中暴露 NavController 实例
    MainActivity.appNavController = navController

    // 使用 CompositionLocalProvider 提供 NavController
    CompositionLocalProvider(localNavController provides navController) {
        // NavInit must stay inside the provider so its descendants read this controller from
        // localNavController.
        NavInit() // 确保所有子组件都能访问 NavController
    }
}
