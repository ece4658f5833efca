/*
 * Click callback that runs acClick with the navigation controller on the banner item chosen when
 * the callback was built.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.util.acClick

//从 CommonView.kt 中 BannerPicView 的点击事件 Lambda 表达式中分离
private class BannerPicViewClickAction(
    private val bannerData: List<ActivityGetData.Data>,
    private val page: Int,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // page must lie within bannerData's bounds.
        bannerData[page].acClick(navController)
    }
}
