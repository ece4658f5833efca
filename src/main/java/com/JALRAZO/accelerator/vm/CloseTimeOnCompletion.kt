/*
 * Sets the close button to "X" and then runs onFinish, whatever the cause.
 */
package com.JALRAZO.accelerator.vm

internal inline fun closeTimeOnCompletion(
    viewModel: MainViewModel,
    crossinline onFinish: () -> Unit,
    cause: Throwable?
) {
    viewModel.closeBtnText.value = "X"
    onFinish()
}
