/*
 * Acceleration status: idle, failed, succeeded, or loading with progress defaulting to 0.
 */
package com.JALRAZO.accelerator.user

sealed class AccState {
    object Init : AccState()
    object Fail : AccState()
    object Success : AccState()
    data class Loading(val progress: Float = 0f) : AccState()
}
