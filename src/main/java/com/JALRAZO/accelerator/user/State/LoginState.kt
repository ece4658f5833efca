/*
 * Models login progress as initial, successful, or failed with an error message.
 */
package com.JALRAZO.accelerator.user.State

sealed class LoginState {
    object Init: LoginState()
    object Success: LoginState()
    data class Error(val exception: String) :LoginState()
}
