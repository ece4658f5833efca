/*
 * Hides the tips dialog held in showUpdateOrAccTips and logs the dismissal.
 */
package com.JALRAZO.accelerator.ui

import android.util.Log

object CloseUpdateOrAccTipsAction : ()->Unit {
    override fun invoke() {
        showUpdateOrAccTips.value = false
        Log.d("", "CommonDialog:Dismissed ")
    }
}
