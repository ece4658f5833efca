/*
 * One help-center entry, where subTitle defaults to an empty string.
 */
package com.JALRAZO.accelerator.ui

data class HelpCenterItemData(
    val icon: Int,
    val title: String,
    val subTitle: String = ""
)
