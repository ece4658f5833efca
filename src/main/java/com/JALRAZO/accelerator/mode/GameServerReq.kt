/*
 * Request carrying game ids; platform defaults to android and user_id stays mutable.
 */
package com.JALRAZO.accelerator.mode

data class GameServerReq(val ids:List<Int>,val platform:String = "android",var user_id:String = "")
