/*
 * Runs a coroutine on a fresh main scope that posts true to App.initGMAD and marks the app entered
 * and first open done. It then hides the launch dialog, navigates to main after two seconds and
 * logs result 1.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.hasIntoApp
import com.JALRAZO.accelerator.util.addSensorsEventV2

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchDialogAction(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        MainScope().launch {
            App.initGMAD.postValue(true)
            hasIntoApp.value = true
            delay(100)
            UserInfo.isFirstOpen = false
            showLaunchDialog.value = false
            delay(2000)
            navController.navigate("main") {
                launchSingleTop = true
                // The inclusive pop removes launch from the back stack, so going back from main
                // cannot return to it.
                popUpTo("launch") {
                    inclusive = true
                }
            }
            // sensor
            addSensorsEventV2("Open_UserDeal", mapOf("result" to "1"))
        }
    }
}
