package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.JALRAZO.accelerator.ui.theme.Colors

/**
 * Stays null until assigned.
 */
var updateData:UpdateV2Data? = null

@Composable
fun exchangeSuccessDialog(showdialog: MutableState<Boolean>, str:String){
    commonDialogView(showdialog,R.mipmap.ic_dialog_success,false,content = {
        Text("兑换成功",Modifier.padding(top = 16.dp), Colors.text_F1F3FF,16.sp,fontWeight = FontWeight.Bold)
        Row(Modifier,Arrangement.Start,Alignment.Top) {
            Text(str,Modifier.padding(top = 16.dp), Colors.text_F1F3FF,16.sp,fontWeight = FontWeight.Bold)
        }
    }, bottom = {
        CommonBtnView(enabled = true, text = "确定", onclick = { dismissExchangeDialog(showdialog) })
    })
}


var gonggaoString: String? = null

fun showGonggao(str:String){
    // Store the text before raising the flag, so it is already set when the flag change recomposes
    // gongGaoDialog.
    gonggaoString = str
    showGongGaoDialog.value = true
}
/**
 * Top-level Compose state shared app-wide; every composable reading it recomposes when it changes.
 */
val showGongGaoDialog = mutableStateOf(false)

@Composable
fun gongGaoDialog(){

    // The Dialog exists only while the flag is true; a dismiss request goes to
    // gongGaoDialogDismiss.
    if (showGongGaoDialog.value) {
        Dialog(onDismissRequest = { gongGaoDialogDismiss()}, content = { gongGaoDialogContent() })
    }
}
val showUpdateDialog = mutableStateOf(false)
