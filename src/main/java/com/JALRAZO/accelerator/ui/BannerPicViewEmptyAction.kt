package com.JALRAZO.accelerator.ui

//从 CommonView.kt 中 BannerPicView 的空 Lambda 表达式中分离
private object BannerPicViewEmptyAction : () -> Unit {
    /**
     * Stateless singleton for a () -> Unit callback that does nothing.
     */
    override fun invoke() {
        // Do nothing
    }
}
