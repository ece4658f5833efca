package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.replaceBlank
import com.JALRAZO.accelerator.vm.LoginViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * 输入电话号
 */
@Composable
fun phoneView(currentPage: MutableState<Int>) {
    val nav = localNavController.current
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so inputPhone and
    // isAgree are shared with other screens under that owner.
    val vm = viewModel<LoginViewModel>()
    val showTipsDialog = remember {
        mutableStateOf(false)
    }
    // The requester is remembered so that the one attached to the text field is the same one that
    // receives requestFocus.
    val focusRequester = remember {
        FocusRequester()
    }
    // A Unit key runs this once per entry into composition, not on every recomposition. It runs
    // after the text field has attached the requester, so focus and the phone keyboard come up on
    // first display.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

        commonDialogView(
            show = showTipsDialog,
            content = {
            Text(
                text = "服务协议及隐私保护" ,
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            ClickableText(
                dialogAnnotatedText,
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                onClick = { offset ->
                    val annotation = dialogAnnotatedText.getStringAnnotations(
                        start = offset,
                        end = offset,
                    ).firstOrNull()
                    if (annotation?.item.isNullOrEmpty()) return@ClickableText
                    nav.navigate(
                        "webView/${
                            URLEncoder.encode(
                                annotation?.item,
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0", { launchSingleTop = true }
                    )
                }
            )
        }
    ) {
        // This sets the agreement flag and closes the dialog, but leaves currentPage unchanged.
        CommonBtnView(onClick = {
            vm.isAgree.value = true
            showTipsDialog.value = false
        }, text = "同意并继续")
    }

    // The title stays in the layout at alpha 0 while the input is empty, so the field does not
    // shift when the first digit is typed.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //手机号标题
        Text(
            text = "请输入手机号",
            modifier = Modifier.padding(top = 150.dp)
                .padding(start = 10.dp)
                .alpha(if (vm.inputPhone.value.isEmpty()) 0f else 1f),
            style = TextStyle(
                color = Colors.text_gray,
                fontSize = 12.sp
            )
        )
        //输入框
        BasicTextField(
            value = vm.inputPhone.value,
            onValueChange = {
                val info = replaceBlank(it)
                if (info.length <= 11) {
                    // Blanks are stripped before the length check, so a pasted "138 0013 8000" is
                    // accepted as 11 characters. Any edit that would still be longer than 11 after
                    // stripping is dropped whole, and the field keeps its previous value.
                    vm.inputPhone.value = info
                }
            },
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = Colors.white,
                fontSize = 22.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            maxLines = 1,
            cursorBrush = Colors.accBtnBg,

            decorationBox = {
                if (vm.inputPhone.value.isEmpty()) {
                    // The placeholder is drawn only while the input is empty, in the same box as
                    // the inner field it().
                    Text(
                        text = "请输入手机号",
                        color = Colors.text_F1F3FF,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                        )
                    )
                }
                it()
            })
        // This is a 1dp divider under the input field.
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color(0xFF434E5A)))
        //下一步按钮
        CommonBtnView(
            onClick = {
                if (vm.inputPhone.value.length > 10) {
                    //检测是否同意协议
                    if (vm.isAgree.value) {
                        // Because input is capped at 11, "longer than 10" means exactly 11
                        // characters. The page advances only when that holds and the agreement is
                        // checked; shorter input makes the tap do nothing.
                        currentPage.value = currentPage.value + 1
                    } else {
                        // Without agreement the dialog opens instead. Agreeing there does not
                        // advance the page, so the user must tap again.
                        showTipsDialog.value = true
                    }
                }
            },
            textColor = if (vm.inputPhone.value.length <= 10) Colors.gray50F1F3FF else Colors.white,
            text = "下一步",
            modifier = Modifier.padding(top = 14.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(
                    if (vm.inputPhone.value.length <= 10) Colors.accBtnBg50 else Colors.accBtnBg,
                    shape = RoundedCornerShape(50.dp)
                ),
        )
        //同意协议view
        Row(
            modifier = Modifier.padding(top = 30.dp).align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon only mirrors isAgree; it is toggled here or set by the dialog's agree
            // button.
            val iconResId =
                if (vm.isAgree.value) R.mipmap.ic_mode_choose
                else R.mipmap.ic_mode_unchoose
            AsyncImage(
                iconResId, "",
                modifier = Modifier.size(16.dp).clickable(remember {
                    // The remembered interaction source together with indication = null toggles
                    // the checkbox without a ripple.
                    MutableInteractionSource()
                }, indication = null) {
                    vm.isAgree.value = !vm.isAgree.value
                }
            )
            // The tapped annotation's item is URL-encoded so characters such as '/' cannot split
            // the webView route. A null or empty item navigates nowhere. launchSingleTop keeps
            // repeated taps from stacking webView copies.
            ClickableText(
                annotatedText,
                modifier = Modifier.padding(start = 7.dp),
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 12.sp
                ),
                onClick = {
                    logD("offset ： $it")
                    val annotations = annotatedText.getStringAnnotations(
                        start = it,
                        end = it,
                    ).firstOrNull()
                    if (annotations?.item.isNullOrEmpty()) return@ClickableText
                    //处理点击后操作
                nav.navigate(
                        "webView/${
                            URLEncoder.encode(
                                annotations?.item,
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0", { launchSingleTop = true }
                    )
                })
        }
    }
}

val annotatedText = mutableListOf<AnnotatedString.Range<String>>().let {
    it.apply {
        add(AnnotatedString.Range(item = "《用户协议》》", start = 0, end = 0))
        add(AnnotatedString.Range(item = "《隐私政策》》", start = 0, end = 0))
        add(AnnotatedString.Range(item = "已阅读并同意用户协议 & 隐私协议", start = 0, end = 0))
    }
    AnnotatedString(
        text = "已阅读并同意《用户协议》和《隐私政策》",
        annotations = it
    )
}

val dialogAnnotatedText = mutableListOf<AnnotatedString.Range<String>>().let {
    it.apply {
        add(AnnotatedString.Range(item = "《用户协议》》", start = 0, end = 0))
        add(AnnotatedString.Range(item = "《隐私政策》》", start = 0, end = 0))
        add(AnnotatedString.Range(item = "请您仔细阅读并同意《用户协议》和《隐私政策》", start = 0, end = 0))
    }
    AnnotatedString(
        text = "请您仔细阅读并同意《用户协议》和《隐私政策》",
        annotations = it
    )
}
