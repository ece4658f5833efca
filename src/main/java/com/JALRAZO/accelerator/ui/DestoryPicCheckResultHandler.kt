/*
 * Handles the string the logout page's slider returns. The slider is closed first, whatever the
 * outcome. Then the string is parsed into PicCheckData and stored on the view model, and the
 * logout code is requested only if send was already tapped.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.PicCheckData
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.LoginViewModel
import com.google.gson.Gson

/**
 * 注销二级页滑块验证码结果处理器：
 * 1.隐藏滑块WebView。
 * 2.解析返回的JSON，设置滑块验证参数。
 * 3.如果用户已点击发送，则发送注销验证码。
 */
class DestoryPicCheckResultHandler(
    private val viewModel: LoginViewModel
) : (String) -> Unit {
    override fun invoke(result: String) {
        //关闭滑块弹窗
        viewModel.showPicWebView.value = false
        // A malformed result is logged and the handler returns without sending.
        try {
            // A new Gson instance is created on each call, and the JSON must map onto
            // PicCheckData's fields.
            val picData = Gson().fromJson(result, PicCheckData::class.java)
            viewModel.setPicValue(picData)
        } catch (e: Exception) {
            logD(e.toString())
            return
        }
        logD("viewModel.hasClickSend ${viewModel.hasClickSend}")
        // This is reached only after a successful parse, so a code is never sent without stored
        // slider values.
        if (viewModel.hasClickSend) {
            viewModel.sendLogoutCode(viewModel.inputPhone.value)
        }
    }
}
