/*
 * Response data holding union_id and open_id strings; both are required.
 */
package com.JALRAZO.accelerator.mode

data class GetWxBindRespData(val union_id:String,val open_id:String)
