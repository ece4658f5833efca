/*
 * Handles the login page's slider result. It hides the slider, parses the JSON into PicCheckData
 * for the view model and, if send was tapped, requests an SMS code. The isBindPhone flag picks the
 * code type.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.PicCheckData
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.LoginViewModel
import com.google.gson.Gson

/**
 * 登录页滑块验证码结果处理
 * isBindPhone 是否是绑定手机号
 */
class PicCheckResultHandler(
    private val viewModel: LoginViewModel,
    private val isBindPhone: Boolean
) : (String) -> Unit {
    override fun invoke(result: String) {
        //关闭滑块弹窗
        viewModel.showPicWebView.value=false
        // Parse failures are logged and the handler returns without calling sendCode.
        try {
            // Any exception from parsing or from setPicValue ends up in the catch below.
            val picData = Gson().fromJson(result, PicCheckData::class.java)
            viewModel.setPicValue(picData)
        }catch (e:Exception){
            logD(e.toString())
            return
        }
        logD("viewModel.hasClickSend ${viewModel.hasClickSend}")
        if (viewModel.hasClickSend) {
            viewModel.sendCode(
                viewModel.inputPhone.value,
                if (isBindPhone) "bind_phone" else "android_phone_login"
            )
        }
    }
}
