package com.JALRAZO.accelerator.vm

private suspend fun openAdShow(showGmAd:()->Unit){
    showGmAd()
}
