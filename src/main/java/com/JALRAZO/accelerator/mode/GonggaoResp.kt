/*
 * Response holding context text and a show_times count that defaults to zero.
 */
package com.JALRAZO.accelerator.mode

data class GonggaoResp(val context:String,val show_times:Int = 0)
