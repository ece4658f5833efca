/*
 * A login-page callback for when the slider page loads. It marks verification ready, hides loading
 * and shows the slider only if send was tapped.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.LoginViewModel

/***
 * 登录页滑块验证码加载完成
 */
class PicCheckReadyAction(
    private val viewModel: LoginViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.verification_ready=true
        viewModel.showLoading.value=false
        if (viewModel.hasClickSend) viewModel.showPicWebView.value=true
    }
}
