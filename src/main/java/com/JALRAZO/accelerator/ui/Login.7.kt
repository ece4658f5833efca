package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.LoginViewModel

/**
 * Six-box SMS code entry: the typed code is held in one local state and shown one character per
 * box; onLogin fires with the code once it reaches 6 characters.
 */
@Composable
fun SmsCodeAutoFill(
    onLogin: (String) -> Unit,
) {
    var smsCode = remember { mutableStateOf("") }
    val viewModel: LoginViewModel = viewModel()
    val loginViewModel = viewModel
    val focusRequester =  remember {
    FocusRequester().apply {  } }
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = Modifier.fillMaxWidth()) {
        // 1dp-wide field that receives the typed code; the row below shows it digit by digit
        BasicTextField(
            value = smsCode.value,
            onValueChange = remember(smsCode, loginViewModel, onLogin) {
                {
                    // A longer value, such as a 7-character paste, is dropped whole rather than
                    // cut down, so the previous code stays.
                    if (it.length <= 6) {
                        smsCode.value = it
                    }
                    logD("value : " + it)
                    logD("smsCode.value.length  : " + smsCode.value.length)
                    // A dropped value still reaches this check, so while 6 characters are held,
                    // each further keystroke calls onLogin again.
                    if (smsCode.value.length == 6) {
                        // The view model gets the code before onLogin runs, so the callback can
                        // read it from there.
                        loginViewModel.inputCode.value = smsCode.value
                        onLogin(smsCode.value)
                    }
                }
            },
            modifier = Modifier
                .width(1.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = Colors.trans,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true,
            cursorBrush = Colors.transBrush,
        )

        Row(
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The 6 boxes match the 6-character limit above; change both together.
            repeat(6) { index ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Boxes past the typed length show an empty string: with "12", boxes 3 to 6
                    // are blank.
                    val char = smsCode.value.getOrNull(index)?.toString() ?: ""
                    Text(
                        text = char,
                        modifier = Modifier
                            .width(36.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Any box opens the keyboard and moves focus to the 1dp field,
                                // since the boxes take no input themselves.
                                keyboardController?.show()
                                focusRequester.requestFocus()
                            },
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .width(36.dp)
                            .height(2.dp)
                            .background(Color(
                                0xFF424C6D
                            ))
                    )
                }
            }
        }
    }
}
