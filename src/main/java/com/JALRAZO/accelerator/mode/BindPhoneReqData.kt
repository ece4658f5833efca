/*
 * Request with phone, code and auth strings, where type defaults to zero.
 */
package com.JALRAZO.accelerator.mode

data class BindPhoneReqData(
      val phone:String,
      val code:String,
      val auth:String,
      val type:Int = 0,
)
