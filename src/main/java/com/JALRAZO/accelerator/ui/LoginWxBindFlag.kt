package com.JALRAZO.accelerator.ui

/**
 * Whether the next WeChat auth answer binds WeChat to the signed-in account (true) or signs in
 * with it (false). LoginViewModel.wxLogin clears it; WXEntryActivity reads it through isBindWx().
 */
private var bindWx = false

fun setBindWx(bind: Boolean) {
    bindWx = bind
}

fun isBindWx(): Boolean = bindWx
