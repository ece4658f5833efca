/*
 * Handles a tap on an activity banner item. It first gates on login, then logs an analytics event,
 * then dispatches by skip_type: 10 opens the in-app web view route, 20 goes through
 * openAppActivity, 30 opens the external browser. Any other skip_type does nothing after the event
 * is logged.
 */
package com.JALRAZO.accelerator.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.navigation.NavController
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.user.UserInfo
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun acClick(data: ActivityGetData.Data, navController: NavController){
    // 是否需要登陸 (2.需要登陸)
    if (data.is_login == 2 && !UserInfo.isLogin) {
        startLoginActivity(navController)
        return
    }

    addSensorsEventV2("APP_BannerClick", mapOf("AdId" to data.id.toString(), "type" to "活动", "address" to "游戏库"))


    when(data.skip_type){
        10 -> {   // h5链接
            if (TextUtils.isEmpty(data.link_html)) return
            // The link is URL-encoded so its slashes don't split the route segments, and
            // share_type goes in as the next segment. launchSingleTop avoids stacking a duplicate
            // web view on top.
            navController.navigate(
                "webView/" + URLEncoder.encode(data.link_html!!, StandardCharsets.UTF_8.toString()) + "/" + data.share_type
            ) {
                launchSingleTop = true
            }
        }
        20 -> { // 应用内页面 (唤起对应页面)
            if(TextUtils.isEmpty(data.link_app)) return
            openAppActivity(navController, data.link_app!!)
        }
        30 -> {  // 切换到浏览器
            // Launch failures are swallowed, and a null mainActivity or empty link starts nothing.
            try {
                if(!TextUtils.isEmpty(data.link_html)) {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(data.link_html)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    MainActivity.mainActivity?.startActivity(intent)
                }
            }catch (e: Exception){

            }
        }
    }
}

@JvmName("acClickOn")
fun ActivityGetData.Data.acClick(navController: NavController) = acClick(this, navController)

/**
 * "login" opens login only when logged out, and "charge" opens the charge route or login. Other
 * actions skip the when and reach only the gamedetail check.
 */
private fun openAppActivity(navController: NavController, action: String) {
    when (action) {
        "login" -> {
            if (!UserInfo.isLogin) {
                startLoginActivity(navController)
            }
        }

        "charge" -> {
            if (!UserInfo.isLogin) {
                startLoginActivity(navController)
            } else {
                navController.navigate("charge")
            }
        }
    }
    // action 由 "_" 分成三段时，以第三段作为游戏详情页的参数
    if (action.contains("gamedetail")){
        // Example: "gamedetail_x_123" splits into three parts and navigates to "gameDetails/123".
        // Two or four parts navigate nowhere.
        val temp = action.split("_")
        if (temp.size == 3){
            navController.navigate(
                "gameDetails/" + temp[2]
            ) {
                launchSingleTop = true
            }
        }
    }
}
