/*
 * Request carrying a client type as a plain integer with no default.
 */
package com.JALRAZO.accelerator.mode

data class GetProduct(val client_type:Int)
