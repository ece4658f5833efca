/*
 * Immutable pair of card number and real name strings, compared by value.
 */
package com.JALRAZO.accelerator.mode

data class RealNameAuthReqData(val card_no: String, val real_name: String) {
}
