/*
 * Immutable pair of a message type code and an id, compared by value.
 */
package com.JALRAZO.accelerator.mode

data class ReadMsgReqData(val msg_type: Int, val id: Int) {
}
