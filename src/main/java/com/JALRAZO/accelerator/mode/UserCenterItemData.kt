package com.JALRAZO.accelerator.mode

/**
 * isRed and needLogin are mutable, action defaults to doing nothing, and groupEnd marks the last
 * row of a group.
 */
data class UserCenterItemData(val icon: Int, val name: String, val route: String ="", var isRed : Boolean = false, var needLogin: Boolean = false, val action: () -> Unit = {}, val groupEnd: Boolean = false)
