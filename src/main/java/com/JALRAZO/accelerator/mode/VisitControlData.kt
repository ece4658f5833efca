/*
 * Wraps a code and message around nullable Datas, which nests an id and an item list.
 */
package com.JALRAZO.accelerator.mode

data class VisitControlData(
    val code: Int,
    val msg: String,
    val data: Datas?
){
    data class Datas(
        val id: Int,
        val items: List<GameDetailResp.VisitControlItems>
    )
}
