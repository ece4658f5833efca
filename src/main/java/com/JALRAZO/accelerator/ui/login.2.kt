package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.user.mLoginSuccessAction
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel


/**
 * This must be assigned before loginPage first composes. Reading it at the sheetState argument
 * otherwise throws UninitializedPropertyAccessException.
 */
internal lateinit var loginBs: ModalBottomSheetState

@ExperimentalMaterialApi
@Composable
fun loginPage() {
    val navController = LocalNavController.current
    // 1: phone number entry, otherwise SMS code entry
    val showPwdLogin = remember { mutableStateOf(1) }
    val vm :LoginViewModel = viewModel()
    val currentLoginState = loginState.collectAsState().value
    logD("navController.currentDestination.route :" + navController.currentDestination?.route)
    // These side effects run during composition, so the state is reset to Init before anything
    // else. Otherwise every recomposition would toast, pop and invoke the success action again.
    if (currentLoginState is LoginState.Success) {
        // This only acts while "login" is the current route. A Success seen after the page has
        // left the back stack is ignored and left unreset.
        if (navController.currentDestination?.route == "login") {
            toast("登录成功！")
            loginState.value = LoginState.Init
            // The page is popped before the success action runs, so that action starts from the
            // previous destination.
            navController.popBackStack()
            mLoginSuccessAction?.invoke()
            isLogin.value = true
        }
    } else if (currentLoginState is LoginState.Error) {

        // The error is shown once, then the state is reset to Init so a recomposition does not
        // repeat the toast.
        toast(currentLoginState.exception)
        loginState.value = LoginState.Init

    }
    ModalBottomSheetLayout(
        sheetContent = {

        },
        sheetState = loginBs,
        sheetShape = RoundedCornerShape(50f, 50f, 0f, 0f),
        sheetBackgroundColor = Colors.cardItemBgColor,
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    AppBar(title = if (showPwdLogin.value == 1) "其他号码登录" else "请输入验证码")

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 30.dp)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,

                        ) {
                        if (showPwdLogin.value == 1) {
                            // The state is passed in so phoneView can switch this page to the SMS
                            // code view.
                            phoneView(showPwdLogin)

                        } else smsCodeView()

                    }

                }

                // This is aligned to the Box bottom and drawn over the form column, which also
                // fills the whole size.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 28.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {

                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // loginPageClickAction(vm) returns a function, which is invoked on each
                        // click.
                        Column(
                            modifier = Modifier.clickable { loginPageClickAction(vm)() },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_wx),
                                contentDescription = "", modifier = Modifier.size(32.dp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = "微信登录", color = Colors.text_F1F3FF, fontSize = 12.sp, fontWeight = FontWeight.Bold)

                        }
                        Spacer(modifier = Modifier.width(80.dp))

                    }
                    Text(
                        text = "首次使用手机号登录将自动为你注册",
                        modifier = Modifier.padding(top = 32.dp),
                        style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                    )
                }

                // This is declared last in the Box so the picture check draws above the form and
                // the bottom login column.
                if (!vm.hidePicWebView.value) {
                    PicCheckView()
                }
            }


        })


}
