/*
 * Suspending function with an empty body, so calling it does no work.
 */
package com.JALRAZO.accelerator.vm

suspend fun googleHelperInit(){
}
