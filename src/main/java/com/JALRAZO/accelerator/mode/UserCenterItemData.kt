package com.JALRAZO.accelerator.mode

/**
 * hasRed and needLogin are mutable, and clickAction defaults to doing nothing.
 */
data class UserCenterItemData(val icon: Int, val name: String, val route: String ="", var hasRed : Boolean = false, var needLogin: Boolean = false, val clickAction: () -> Unit = {})
