/*
 * Opens the login route on a NavController and, when App.PHONE_INFO_STATE is true, also starts a
 * one-key login through OneKeyLoginManager. The caller's success callback is stored in
 * mLoginSuccessAction and is also captured by the token callback. On code 1000 the token is parsed
 * with Gson and sent to UserRepository.oneKeyLogin on a GlobalScope coroutine, and checkResultCS
 * picks the failure or success branch. On success the coroutine refreshes login state and the
 * booked-game list, then on the main thread shows a toast, pops the back stack and closes the auth
 * screen before running the callback.
 */
package com.JALRAZO.accelerator.user

import androidx.navigation.NavController
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.OneKeyLoginData
import com.JALRAZO.accelerator.mode.OneKeyLoginToken
import com.JALRAZO.accelerator.util.addSensorsEvent
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.dalvevan.didi.util.ConfigUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the callback from the latest startLoginActivity call; each call replaces it, including
 * with null.
 */
var mLoginSuccessAction: (() -> Unit)? = null

/**
 * The same as startLoginActivity(this, loginSuccessAction), for callers holding the controller.
 */
@JvmName("startLoginActivityFrom")
fun NavController.startLoginActivity(loginSuccessAction: (() -> Unit)? = null) =
    startLoginActivity(this, loginSuccessAction)

/**
 * Navigation happens first, so the login route is shown whether or not the one-key flow starts.
 */
fun startLoginActivity(navController: NavController, loginSuccessAction: (() -> Unit)?=null){
    logD("startLoginActivity ")
    mLoginSuccessAction = loginSuccessAction
    navController.navigate("login") {
        // If the login destination is already on top, it is reused instead of being pushed a
        // second time.
        launchSingleTop = true
    }

    if (App.PHONE_INFO_STATE) {
        OneKeyLoginManager.getInstance()
            .setAuthThemeConfig(ConfigUtils.getHConfig(App.CONTEXT), null)
        // Reset before the listener is set, so a new flow starts with check false until a type 2
        // event with result 1 arrives.
        ConfigUtils.check = false
        // Type 2 with result 0 or 1 sets check to false or true, and type 3 records a sensors
        // event; any other type or result changes nothing.
        OneKeyLoginManager.getInstance().setActionListener { type, result, data ->
            when (type) {
                2 -> {
                    when (result) {
                        0 -> {
                            ConfigUtils.check = false
                        }

                        1 -> {
                            ConfigUtils.check = true
                        }
                    }
                }

                3 -> {
                    addSensorsEvent("OneClickLogin")
                }
            }
        }
        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
        // In the first callback, any code other than 1000 or 1031 closes the auth activity; for
        // example, code 1000 leaves it open for the second callback.
        OneKeyLoginManager.getInstance().openLoginAuth(false, { code: Int, result: String? ->
            logD("openLoginAuth : code : $code")
            logD("openLoginAuth : result : $result")
            if (code != 1000 && code != 1031) {
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }


        }, { code: Int, result: String? ->
            logD("openLoginAuth2 : code : $code")
            logD("openLoginAuth2 : result : $result")
            // Only code 1000 carries a token: it is parsed and sent to the server.
            if (code == 1000) {
                // The result string is expected to be the JSON of OneKeyLoginToken; its token is
                // sent to the server as a string.
                var data = Gson().fromJson(result, OneKeyLoginToken::class.java)
                val token = data.token.toString()

                // GlobalScope is not tied to the NavController or the screen, so each UI step
                // switches to Dispatchers.Main with withContext.
                val job = GlobalScope.launch{
                    try {
                        val userRepository = UserRepository()
                        val data = userRepository.oneKeyLogin(OneKeyLoginData(token))
                        // If oneKeyLogin returns null, neither branch runs: no toast is shown and
                        // the auth screen stays open.
                        data?.checkResultCS({
                            addSensorsEventV2("App_LoginProcess", mapOf("Login_display" to 1,"result" to "失败","errorcode" to it.toString()))
                            withContext(Dispatchers.Main){
                                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                toast(" 登录失败")
                            }
                        },{
                            reFreshLoginData(it)
                            refreshHeartBeat()
                            if (MainActivity.allLocalPackages.isNotEmpty()) {
                                updateLocalGames()
                            }
                            // The list is cleared before the fetch and replaced only by a
                            // non-empty Success, so an empty result or an Error leaves it empty.
                            bookGameListData.value = mutableListOf()
                            MainActivity.bookListOffect = 1
                            MainActivity.localBookedGames.clear()
                            try {
                                val userRepository = UserRepository()
                                val data =
                                    userRepository.getAppointmentList(AppointmentGameReq(page = bookListPage))
                                logD("getAppointmentList : $data")
                                data?.let {
                                    when (data) {
                                        is AAAResult.Success -> {
                                            if (!data.data.isNullOrEmpty()) {
                                                bookGameListData.value = data.data
                                            }

                                        }

                                        is AAAResult.Error -> {
                                            val msg = data.exception.message
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                logD("getAppointmentList error ${e.message} ")
                            }
                            // Login_first is "true" only when free_time is above zero; a null
                            // response or null free_time counts as 0, which gives "false".
                            addSensorsEventV2("App_LoginProcess", mapOf("Login_display" to 1,"result" to "成功","num" to UserInfo.userId.toString(),"Login_first" to if((it?.free_time?:0)>0) "true" else "false"))
                            withContext(Dispatchers.Main){
                                toast(" 登录成功")
                                // Removes the login route that was pushed at the start of this
                                // function.
                                navController.popBackStack()
                                OneKeyLoginManager.getInstance().finishAuthActivity()
                            }
                            // Runs after the main-thread block has finished, on the coroutine's
                            // own dispatcher rather than on Main.
                            loginSuccessAction?.invoke()
                        })

                    }catch (e: Exception) {
                        // Any exception thrown by oneKeyLogin, or by the success branch outside
                        // its inner try, hides the loading view, logs a failure event with the
                        // message, and shows the failure toast.
                        withContext(Dispatchers.Main){OneKeyLoginManager.getInstance().setLoadingVisibility(false)}
                        addSensorsEventV2("App_LoginProcess", mapOf("Login_display" to 1,"result" to "失败","errorcode" to e.message.toString()))
                        withContext(Dispatchers.Main){toast(" 登录失败")}
                    }
                }
                job.invokeOnCompletion {
                    job.cancel()
                }

            }
        })
    }
}
