/*
 * Handles the WeChat login tap by gating wxLogin on the agreement flag and showing a toast
 * otherwise.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel

/**
 * 处理微信登录点击事件：
 * 1.检查用户是否已同意协议。
 * 2.已同意则调用微信登录接口，否则检查没同意用户协议则会提示用户阅读并同意协议。
 */
class LoginWechatAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        // Comparing with true treats a null isAgree the same as false, so unset agreement shows
        // the toast.
        if (viewModel.isAgree.value == true) {
            viewModel.wxLogin()
        } else {
            toast("请阅读并同意《用户协议》及《隐私政策》")
        }
    }
}
