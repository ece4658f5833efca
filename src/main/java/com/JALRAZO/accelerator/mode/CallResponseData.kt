/*
 * Pairs an integer id with a Retrofit Call that returns a raw ResponseBody.
 */
package com.JALRAZO.accelerator.mode

import okhttp3.ResponseBody
import retrofit2.Call

data class CallResponseData(
    val id: Int,
    val call: Call<ResponseBody>
)
