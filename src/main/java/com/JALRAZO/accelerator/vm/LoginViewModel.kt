/*
 * Drives phone-number login and binding, SMS code sending, logout and the start of WeChat auth,
 * and refreshes the appointment game list after a phone login or bind. A code send is gated twice:
 * verification_ready must be true, and a picture check must have stored its data through
 * setPicValue, whose ticket and randstr go with the request. A sent code starts setSmsCodeTime,
 * whose countdown drives _sendCodeState until Finish. login and bindPhone validate inputPhone and
 * inputCode locally, then report through the shared loginState or bindPhoneState.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.bookGameListData
import com.JALRAZO.accelerator.util.logD

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.mode.CodeExchangeReqData
import com.JALRAZO.accelerator.mode.PicCheckData
import androidx.compose.runtime.mutableStateOf
import com.JALRAZO.accelerator.ui.setBindWx
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.State.SendCodeState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.bindPhoneState
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.user.reFreshLoginData
import com.JALRAZO.accelerator.util.addSensorsEvent
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.toast
import com.dalvevan.didi.base.BaseGameViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Fetches page 1 of the appointment list on a fresh MainScope and hands it to processBookGames;
 * any exception is caught, leaving bookGameListData as it was.
 */
fun refreshBookGamesList() {
    val job = MainScope().launch {
        try {
            logD("refreshBookGamesList ")
            processBookGames(
                UserRepository().getAppointmentList(AppointmentGameReq(page = 1))
            )
        } catch (e: Exception) {

        }
    }
    job.invokeOnCompletion {
        job.cancel()
    }
}

/**
 * Only a Success whose data is a non-empty list replaces bookGameListData, with a new ArrayList
 * copy; an Error, null, an empty list or a failed cast leaves it unchanged.
 */
private fun processBookGames(rs: AAAResult<Any>?){
    try {
        when (rs) {
            is AAAResult.Success -> {
                val l = rs.data as List<ServerData>?
                if (!l.isNullOrEmpty()) {
                    val temp = ArrayList<ServerData>()
                    temp.addAll(l)
                    bookGameListData.value = temp
                }
            }

            is AAAResult.Error -> {
                val errorMsg = rs.exception.message
            }

            else -> {

            }
        }
    }catch (e:Exception){

    }

}

class LoginViewModel : BaseGameViewModel() {

    /**
     * Non-null once setPicValue has run; while it is null, both send methods show the picture
     * check instead of sending.
     */
    var data: PicCheckData? = null
    /**
     * Set true on each send tap and at countdown start, then false when the countdown flow
     * completes.
     */
    var hasClickSend = false

    /**
     * When false, both send methods only hide the picture check and show loading, sending nothing.
     */
    var verification_ready = false

    private val userRepository by lazy { UserRepository() }

    /**
     * Send-code progress: Sending on request, Start then one Success per tick, Finish at the end,
     * or Error with a message.
     */
    val _sendCodeState = MutableStateFlow<SendCodeState>(SendCodeState.Init)

    /**
     * Copied from the last picture check and passed to both send-code requests.
     */
    var ticket: String = ""
    var randstr: String = ""

    val showPicWebView = mutableStateOf(false)
    val hidePicWebView = mutableStateOf(false)
    val showLoading = mutableStateOf(false)

    val inputPhone = mutableStateOf("")
    val inputCode = mutableStateOf("")

    val isAgree = mutableStateOf(false)

    fun qqLogin() {
    }

    fun wxLogin() {
        logD("wxLoginwxLoginwxLoginwxLogin")
        sendWxAuth(bind = false)
    }

    /**
     * A thrown error or a failed result calls onFailed, and a success calls onLogOut; a null
     * result calls neither.
     */
    fun logOut(onLogOut: () -> Unit, onFailed: () -> Unit) {
        launch({ _, _ ->
            onFailed()
        }) {
            val apiResult = userRepository.logout()
            apiResult?.checkResultCS(
                { _, _ -> onFailed() },
                { _, _ -> onLogOut() }
            )
        }
    }

    /**
     * 校验注销验证码
     */
    fun checkLogoutCode(onLogOut: () -> Unit, onFailed: (msg: String) -> Unit) {
        // Checks the current inputPhone and inputCode values; a server failure passes its message
        // to onFailed, and a thrown error passes a fixed network message.
        launch({ _, _ ->
            onFailed("网络错误,请重试")
        }) {
            val apiResult =
                userRepository.checkLogoutCode(inputPhone.value, inputCode.value)
            apiResult?.checkResultCS(
                { _, msg -> onFailed(msg) },
                { _, _ -> onLogOut() }
            )
        }
    }

    private fun QQLogin(token: String) {
    }

    /**
     * 保存图形验证结果
     */
    fun setPicValue(pData: PicCheckData) {
        data = pData
        ticket = pData.ticket
        randstr = pData.randstr
    }

    /**
     * Example: with verification_ready true and data null, a call only shows the picture check.
     * After setPicValue, a second call sets Sending and sends phone with ticket and randstr. On
     * success it stores phone in inputPhone and starts the countdown.
     */
    fun sendCode(phone: String, type: String = "android_phone_login") {
        hasClickSend = true
        if (verification_ready) {
            if (data != null) {
                showPicWebView.value = false
                _sendCodeState.value = SendCodeState.Sending
                launch({ throwable, bean ->
                    _sendCodeState.value = SendCodeState.Error("网络错误,请重试")
                }) {
                    val apiResult = userRepository.sendCode(phone, ticket, randstr, type)
                    // The result is handled on Dispatchers.Main, so inputPhone, a Compose state,
                    // is written there.
                    withContext(Dispatchers.Main) {
                        apiResult?.checkResultCS(
                            { _, msg -> _sendCodeState.value = SendCodeState.Error(msg) },
                            { _, _ ->
                                inputPhone.value = phone
                                setSmsCodeTime()
                            }
                        )
                    }
                }
            } else {
                showPicWebView.value = true
            }
        } else {
            showPicWebView.value = false
            showLoading.value = true
        }
    }

    /**
     * Puts the send state back to Init, e.g. to clear an Error or Finish before a new attempt.
     */
    fun initSendCode() {
        _sendCodeState.value = SendCodeState.Init
    }

    /**
     * 发送注销验证码
     */
    fun sendLogoutCode(phone: String) {
        // Uses the same gating as sendCode but calls logoutSendCode and leaves inputPhone
        // unchanged.
        hasClickSend = true
        if (verification_ready) {
            if (data != null) {
                showPicWebView.value = false
                _sendCodeState.value = SendCodeState.Sending
                launch({ throwable, bean ->
                    _sendCodeState.value = SendCodeState.Error("网络错误,请重试")
                }) {
                    val apiResult = userRepository.logoutSendCode(phone, ticket, randstr)
                    withContext(Dispatchers.Main) {
                        apiResult?.checkResultCS(
                            { _, msg -> _sendCodeState.value = SendCodeState.Error(msg) },
                            { _, _ -> setSmsCodeTime() }
                        )
                    }
                }
            } else {
                showPicWebView.value = true
            }
        } else {
            showPicWebView.value = false
            showLoading.value = true
        }
    }

    /**
     * Counts down from 60 to 1, emitting "60s" through "1s" one second apart, about 60 seconds in
     * all. hasClickSend stays true for that span and is reset when the flow ends, including by
     * cancellation. Emission and delay run on Dispatchers.Default, while collect runs in the
     * launched coroutine. The send state goes Start, then Success with each tick, then Finish.
     */
    internal fun setSmsCodeTime() {
        launch {
            flow {
                for (second in 60 downTo 1) {
                    emit("${second}s")
                    delay(1000)
                }
            }
                .flowOn(Dispatchers.Default)
                .onStart { hasClickSend = true; smsCodeStartAction() }
                .onCompletion { hasClickSend = false; smsCodeFinishAction(this, it) }
                .collect(SmsCodeCollector(this@LoginViewModel))
        }
    }

    /**
     * Requests a code exchange for code and passes the result, with onSuccess, to
     * handleExchangeResult.
     */
    fun exchange(code: String, onSuccess: (String) -> Unit) {
        launch {
            handleExchangeResult(userRepository.codeExchange(CodeExchangeReqData(code)), onSuccess)
        }
    }

    fun login() {
        val inputPhone = inputPhone.value
        val inputCode = inputCode.value

        // Resets to Init first, so an earlier Error or Success is cleared before this attempt is
        // judged.
        loginState.value = LoginState.Init
        // The length check alone rejects empty input, and only length is checked: a 10-digit
        // number fails, while any 11 or more characters pass.
        if (inputPhone.isEmpty() || inputPhone.length < 11) {
            loginState.value = LoginState.Error("请输入正确的手机号")
            return
        }
        if (inputCode.isEmpty()) {
            loginState.value = LoginState.Error("请输入验证码")
            return
        }
        // The code must be exactly 6 characters, so "12345" and "1234567" both give the
        // code-format error.
        if (inputCode.length != 6) {
            loginState.value = LoginState.Error("请输入正确的验证码")
            return
        }
        launch({ _, _ ->
            loginState.value = LoginState.Error("网络错误,请重试")
        }) {
            val apiResult = userRepository.login(inputPhone, inputCode)
            // Both analytics events are sent once the request returns, before its result is
            // checked, so failed logins are counted too.
            addSensorsEvent("LoginResult", mapOf("register_method" to "手机号"))
            addSensorsEvent("LoginResult", mapOf("is_quick_login" to "false"))
            withContext(Dispatchers.Main) {
                apiResult?.checkResultCS(
                    { _, msg -> loginState.value = LoginState.Error(msg) },
                    { data, _ -> loginSuccessAction(data) }
                )
            }
            // Runs after the result is handled, on success or failure; a thrown request error
            // skips it and goes to the error handler instead.
            refreshBookGamesList()
        }
    }

    /**
     * Uses the same validation as login but reports on bindPhoneState, and the request carries the
     * current UserInfo.token.
     */
    fun bindPhone() {
        val inputPhone = inputPhone.value
        val inputCode = inputCode.value
        bindPhoneState.value = LoginState.Init
        if (inputPhone.isEmpty() || inputPhone.length < 11) {
            bindPhoneState.value = LoginState.Error("请输入正确的手机号")
            return
        }
        if (inputCode.isEmpty()) {
            bindPhoneState.value = LoginState.Error("请输入验证码")
            return
        }
        if (inputCode.length != 6) {
            bindPhoneState.value = LoginState.Error("请输入正确的验证码")
            return
        }
        launch({ _, _ ->
            bindPhoneState.value = LoginState.Error("网络错误,请重试")
        }) {
            val token: String = UserInfo.token
            val apiResult = userRepository.bindPhone(inputPhone, inputCode, token)
            addSensorsEvent("LoginResult", mapOf("register_method" to "手机号"))
            addSensorsEvent("LoginResult", mapOf("is_quick_login" to "false"))
            withContext(Dispatchers.Main) {
                apiResult?.checkResultCS(
                    { _, msg -> bindPhoneState.value = LoginState.Error(msg) },
                    { data, _ ->
                        toast("绑定成功")
                        // Only the login data is refreshed here; unlike loginSuccessAction, the
                        // heartbeat and local games are left alone.
                        reFreshLoginData(data)
                        bindPhoneState.value = LoginState.Success
                    }
                )
            }
            refreshBookGamesList()
        }
    }
}

/**
 * Starts a WeChat auth. WXEntryActivity logs in with its code, or attaches it to the current
 * account when [bind] (setBindWx is in LoginWxBindFlag.kt).
 */
fun sendWxAuth(bind: Boolean) {
    // Set before the WeChat checks, so the flag stays set even when no request is sent.
    setBindWx(bind)
    val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(
        MainActivity.mainActivity, "YOUR_WECHAT_APP_ID",
        false
    )
    iwxapi.registerApp("YOUR_WECHAT_APP_ID")
    if (!iwxapi.isWXAppInstalled) {
        toast("您还未安装微信客户端")
        return
    }
    val req = SendAuth.Req()
    // snsapi_userinfo asks WeChat for user-info authorization; the reply is delivered to the app's
    // WeChat callback, not returned here.
    req.scope = "snsapi_userinfo"
    iwxapi.sendReq(req)
}
