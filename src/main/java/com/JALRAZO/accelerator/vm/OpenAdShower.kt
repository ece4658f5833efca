/*
 * Invokes the supplied showGmAd callback once, in the calling coroutine.
 */
package com.JALRAZO.accelerator.vm

suspend fun openAdShow(showGmAd:()->Unit){
    showGmAd()
}
