/*
 * Runs as a no-argument callback when the logout page's slider page has loaded, so a send tap made
 * during loading still gets its slider shown.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.LoginViewModel

/**
 * 注销二级页：滑块验证码加载完毕
 * 1.更新验证码就绪状态。
 * 2.根据是否已点击发送，判断是否需要显示图形验证码。
 */
class DestoryPicCheckReadyAction(
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.verification_ready = true
        viewModel.showLoading.value = false
        if (viewModel.hasClickSend) {
            viewModel.showPicWebView.value = true
        }

    }
}
