/*
 * Value type pairing a title and subtitle with a drawable resource id.
 */
package com.JALRAZO.accelerator.ui

import androidx.annotation.DrawableRes

data class TeQuanData(
    val title:String,
    val subTitle:String,
    @DrawableRes val icon:Int,
)
