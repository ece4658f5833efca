package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.CustomerServiceHelper
import kotlinx.coroutines.launch

/**
 * Bottom-sheet help for a missing verification code. It is private, so only this file can call it.
 */
@Composable
private fun loginBsView() {
    // This scope is tied to the composable, so coroutines launched from the click handlers are
    // cancelled when it leaves composition.
    val coroutine = rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading uses the muted colour at 12sp, smaller than the 14sp steps below it.
        Text(
            text = "收到不到验证码？",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_A4AFBB,
                fontSize = 12.sp,
            )
        )
        Text(
            text = "1.请检查手机号是否正确",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "2.请检查手机是否停机",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "2.请检查手机是否停机",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Steps 3 and 4 use Colors.orange instead of text_F1F3FF so they stand out from the
        // others.
        Text(
            text = "3.请检查手机垃圾/拦截邮箱",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.orange,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "4.请检查是否被手机软件拦截",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.orange,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "5.请尝试使用其他账号登录",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Row(
            modifier = Modifier.padding(bottom = 26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "仍有问题？请联系",
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyle(
                    color = Colors.text_A4AFBB,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Text(
                text = " 在线客服",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable() {
                        CustomerServiceHelper.startHelperPage()
                        // The helper page opens at once, before sendSupportNotice runs in the
                        // remembered scope. Every tap opens the page and launches another
                        // coroutine.
                        coroutine.launch { sendSupportNotice() }
                    },
                style = TextStyle(
                    color = Colors.textGreen,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The texts' 8dp top padding puts their glyphs 4dp below the row's centre. The 4dp
            // offset lowers the icon by the same amount without changing its layout size.
            Image(
                painter = painterResource(com.JALRAZO.accelerator.R.mipmap.ic_login_kefu),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .offset(x = 0.dp, y = 4.dp)
            )
        }
        // fillMaxWidth makes the full width tappable and lets TextAlign.Center centre the label.
        Text(
            text = "我知道了",
            modifier = Modifier
                .padding(top = 20.dp, bottom = 18.dp)
                .fillMaxWidth()
                .clickable {
                    // Every tap launches a new coroutine, so repeated taps can call
                    // dismissLoginHelp more than once.
                    coroutine.launch { dismissLoginHelp() }
                },
            style = TextStyle(
                color = Colors.textGreen,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }

}
