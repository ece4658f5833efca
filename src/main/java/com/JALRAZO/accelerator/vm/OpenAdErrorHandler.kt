/*
 * Handles the error by invoking the supplied showGmAd callback, whatever the throwable.
 */
package com.JALRAZO.accelerator.vm

suspend fun openAdError(showGmAd:()->Unit, e:Throwable){
    showGmAd()
}
