package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.LoginViewModel

/**
 * 兑换码
 */
@Composable
fun codeExchageDialog(showDialog: MutableState<Boolean>) {
    // Resolved from the nearest ViewModelStoreOwner, so other composables under that owner share
    // this instance.
    val viewModel = viewModel<LoginViewModel>()
    val exchageCodeStr = remember {
        mutableStateOf("")
    }
    // remembered but never read
    val spareStr = remember {
        mutableStateOf("")
    }
    //兑换成功返回字符串
    val exchangeSuccessStr = remember {
        // Empty until the handler fills it; it is passed to the success dialog below.
        mutableStateOf("")
    }
    //兑换码兑换成功提示
    val SuccessDialog = remember {
        // Starts false, so the success dialog stays hidden until the handler sets it.
        mutableStateOf(false)
    }
    commonDialogView(
        showDialog = showDialog,
        iconId = R.mipmap.ic_dialog_code,
        showInput = true,
        inputContent = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(Color(0xFF434E5A), shape = RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The decoration box only draws the inner field, so there is no placeholder or
                // label. singleLine keeps the code on one line inside the 48dp pill.
                BasicTextField(
                    value = exchageCodeStr.value,
                    onValueChange = { exchageCodeStr.value = it },
                    modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                    textStyle = TextStyle(color = Colors.text_gray, fontSize = 14.sp),
                    singleLine = true,
                    cursorBrush = Colors.accBtnBg,
                    decorationBox = { innerTextField ->
                        innerTextField()
                    }
                )
            }
        },
        btnContent = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Colors.accBtnBg, shape = RoundedCornerShape(50.dp))
                    .clickable {
                        // The handler receives the state holders themselves rather than their
                        // values, so anything it writes to them recomposes this dialog.
                        codeExchageDialogOnClick(
                            viewModel = viewModel,
                            exchageCodeStr = exchageCodeStr,
                            exchangeSuccessStr,
                            SuccessDialog,
                            showDialog
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "提交",
                    color = Colors.text_F1F3FF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )

    // Composed outside commonDialogView, so its visibility follows only SuccessDialog and not
    // showDialog.
    exchangeSuccessDialog(SuccessDialog, exchangeSuccessStr.value)
}
