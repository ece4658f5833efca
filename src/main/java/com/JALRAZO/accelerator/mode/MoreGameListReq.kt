/*
 * Paged game list request; page and page_size default to 1 and 50.
 */
package com.JALRAZO.accelerator.mode

data class MoreGameListReq(
        //栏目id
        val column_id: Int,
        //第几页
        val page: Int = 1,
        //每页多少条
        val page_size: Int = 50
)
