/*
 * Models the stages of sending a code; success carries a downTime string and errors carry a
 * message string.
 */
package com.JALRAZO.accelerator.user.State

sealed class SendCodeState {
    object Init: SendCodeState()
    object Finish: SendCodeState()
    object Start: SendCodeState()
    object Sending: SendCodeState()
    data class Success(val downTime: String): SendCodeState()
    data class Error(val exception: String) : SendCodeState()
}
