/*
 * Calls loginBs.show(); as a suspend function it runs only inside a coroutine.
 */
package com.JALRAZO.accelerator.ui

internal suspend fun showLoginBottomSheet() {
	loginBs.show()
}
