/*
 * Suspend hook for errors; its body is empty, so calling it has no effect.
 */
package com.JALRAZO.accelerator.vm

internal suspend fun onGetApplyGamesError(e: Throwable) {

}
