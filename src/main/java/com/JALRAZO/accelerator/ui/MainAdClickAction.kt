/*
 * Handles a tap on the main ad dialog. When mainAdData is set, it closes the dialog and passes
 * that data to acClick, then records an analytics event.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.util.acClick
import com.JALRAZO.accelerator.util.addSensorsEventV2

class MainAdClickAction(
    private val ad: ActivityGetData.Data,
    private val navController : NavHostController
) :()->Unit{
    override fun invoke() {
        // The click uses mainAdData, not the ad field, while the event still reports ad.id even
        // when mainAdData is null.
        mainAdData?.let {
            showMainAdDialog.value = false
            acClick(it,navController)
        }
        addSensorsEventV2("APP_Pop-upNotification", mapOf("address" to "首页","AdId" to ad.id.toString(), "type" to "活动"))
    }
}
