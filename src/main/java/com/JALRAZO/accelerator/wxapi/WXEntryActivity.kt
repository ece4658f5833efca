/*
 * Handles WeChat SDK callbacks delivered to this activity and sends each response down a path
 * chosen by its type. A successful authorization response yields a code that either binds WeChat
 * to the current account, when isBindWx() is true, or starts a WeChat login through weChatLogin.
 * Both paths share the isLongin flag, which blocks a second request while one is running and is
 * reset on success, error or exception. The activity calls finish at the end of every onResp, so
 * coroutines launched on MainScope keep running after it closes.
 */
package com.JALRAZO.accelerator.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.ui.bindWxState
import com.JALRAZO.accelerator.ui.isBindWx
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.user.reFreshLoginData
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    var isLongin = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent reads the launching intent and calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api?.handleIntent(intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent; the api!! below relies on onCreate
        // having already created the handle.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        logD("baseReq :" + baseReq)
    }

    override fun onResp(resp: BaseResp) {
        logD("resp errStr ："+resp.errStr)
        logD("resp transaction："+resp.transaction)
        logD("resperrCode ："+resp.errCode)
        logD( "resp type："+ resp.type)
        var code = ""
        // This label is only logged; a successful login or share overwrites it further down.
        var result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "请求被拒绝"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "操作取消"
            else -> "未知错误"
        }
        // Only an authorization response with errCode 0 starts network work; the other branches
        // only read fields or change the logged label.
        when (resp.type) {
            // authorization (SendAuth) response
            1 -> {
                if (resp.errCode == 0) {
                    // The cast relies on every type 1 response being a SendAuth.Resp, which
                    // carries the one-time authorization code.
                    code = (resp as SendAuth.Resp).code
                    logD("code : $code")
                    logD("wx授权登录成功")
                    result = "登录成功"
                    if (isBindWx()){
                        if (!isLongin) {
                            // The bind call runs on the IO dispatcher of a MainScope that is not
                            // tied to this activity, so it still finishes after finish() below.
                            MainScope().launch(Dispatchers.IO) {
                                isLongin = true
                                try {
                                    val repository = UserRepository()
                                    val result = repository.bindWx(code)
                                    result?.let {
                                        when (result) {
                                            is AAAResult.Success -> {
                                                val data = result.data
                                                toast("绑定成功")
                                                // On success the shared bindWxState is set to the
                                                // bound label, so observers of that state see the
                                                // new binding.
                                                bindWxState.value = "已绑定"
                                                isLongin = false
                                            }

                                            is AAAResult.Error -> {
                                                val exception = result.exception
                                                val msg =  exception.message
                                                isLongin = false
                                                toast("绑定失败！")
                                            }
                                        }
                                    }
                                }catch (e:Exception){
                                    toast("绑定失败！")
                                    isLongin = false
                                }
                            }
                        }
                    }else{
                        // weChatLogin does its own isLongin check, so a repeated callback while a
                        // login is running does nothing.
                        weChatLogin(code)
                    }
                }
            }

            // mini program launch response
            19 -> {
                val erroOpenId = (resp as WXLaunchMiniProgram.Resp).extMsg
            }
            // share response
            2 -> {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        result = "分享成功"
                    }
                }
            }
        }
        logD(" result" + result)
        // Each response closes the activity, whatever its type or error code.
        finish()
    }

    fun weChatLogin(code: String) {
        if (!isLongin) {
            isLongin = true
            // The flag is set before launch, so a second call made before the coroutine starts
            // returns at once; this scope runs on the main dispatcher.
            MainScope().launch {
                try {
                    val repository = UserRepository()
                    repository.weChatlogin(code)?.checkResultCS(onError = {
                        toast("登录失败")
                        isLongin = false
                    }, onSuccess = { data ->
                        isLongin = false
                        if (data?.user_info?.user_account?.isEmpty() == true){
                            // Only an empty user_account leads here: the token and userId are
                            // stored and the app goes to the bindPhone route. Null data or a null
                            // account go to the else branch.
                            UserInfo.token = data.token ?: ""
                            UserInfo.userId = data.user_info?.user_id ?: ""
                            withContext(Dispatchers.Main) {
                                // If appNavController is null, nothing navigates, but the stored
                                // token and userId stay set.
                                MainActivity.appNavController?.navigate("bindPhone")
                            }
                        }else {
                            reFreshLoginData(data)
                            loginState.value = LoginState.Success
                        }
                        OneKeyLoginManager.getInstance().finishAuthActivity()
                    })
                } catch (e: Exception) {
                    // Any exception from the repository call, including network failures, resets
                    // the flag so the user can try again.
                    isLongin = false
                    toast("网络错误，登录失败！")
                }
            }
        }
    }

}
