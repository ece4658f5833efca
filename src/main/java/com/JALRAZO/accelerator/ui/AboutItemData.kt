/*
 * Holds one item's required title plus an optional subtitle, nav string and click action, which
 * default to empty strings and a no-op.
 */
package com.JALRAZO.accelerator.ui

data class AboutItemData(
    val title:String,
    val subTitle:String="",
    val nav: String="",
    val clickAction:()->Unit={}
) {


}
