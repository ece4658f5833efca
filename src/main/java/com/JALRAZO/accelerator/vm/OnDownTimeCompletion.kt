package com.JALRAZO.accelerator.vm

//最后的回调
internal fun AccViewModel.onDownTimeCompletion(cause: Throwable?) {
    //最后的回调
    btnClickable.value = true
}
