/*
 * Finishes the main activity if one exists and logs the user deal result as 2, where
 * LaunchDialogAction logs 1.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.util.addSensorsEventV2

object RejectUserDealAction : () -> Unit {

    override fun invoke() {
        MainActivity.mainActivity?.finish()
        addSensorsEventV2("Open_UserDeal", mapOf("result" to "2"))
    }
}
