package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.ActivityGetData

/**
 * These are file-level state shared by every caller, so any composable reading the flags
 * recomposes when they change.
 */
private var mainAdData: ActivityGetData.Data? = null
private val showVipEndDialog: MutableState<Boolean> = mutableStateOf(false)//会员到期弹窗
private val showMainAdDialog: MutableState<Boolean> = mutableStateOf(false)//首页广告弹窗

fun getShowVipEndDialog(): MutableState<Boolean> {
    return showVipEndDialog
}

@Composable
fun VipEndDialog(showDialog: MutableState<Boolean>) {
    val nav = LocalNavController.current
    commonDialogView(
        showDialog, R.mipmap.ic_vip_end, false, { },
        {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CommonBtnView(
                    cancel = "取消",
                    isCancel = true,
                    onCancel = remember(showDialog) { { showDialog.value = false } }
                )
            }
        }
    )

}



/**
 * 有首页广告数据时显示首页广告弹窗
 **/
fun showMainAdDialog() {
    // Does nothing when no ad data has been set, and never sets the flag back to false.
    if (mainAdData != null) {
        showMainAdDialog.value = true
    }
}

fun getMainAdData(): ActivityGetData.Data? {
    return mainAdData
}
/**
 * Passing null does not close a dialog already showing.
 */
fun setMainAdData(adData: ActivityGetData.Data?) {
    mainAdData = adData
}
