package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.LoginViewModel

@Composable
fun PicCheckView(hasBg:Boolean=true,isLoginView:Boolean=true,isBindPhone:Boolean=false) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so this loading
    // flag is shared with other callers of LoginViewModel there.
    val model: LoginViewModel = viewModel()
    if(isLoginView) PicCheckWebView(picCheckUrl,isBindPhone) else DestoryPicCheckWebView(picCheckUrl)
    if(model.showLoading.value){
        Box(modifier = Modifier.fillMaxSize().run {
            // Without a background the full-size box stays transparent, so only the centred
            // spinner shows.
            if(hasBg) background(Colors.gray30F1F3FF) else this
        }, contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(modifier = Modifier.size(60.dp).align(Alignment.Center), color = Colors.textGreen)
        }
    }
}
