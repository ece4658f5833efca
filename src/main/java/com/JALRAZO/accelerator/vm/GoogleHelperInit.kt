package com.JALRAZO.accelerator.vm

private suspend fun googleHelperInit(){
}
