/*
 * Paging request for columns; page and page_size have no defaults and must be given.
 */
package com.JALRAZO.accelerator.mode

data class GetColumnsReq (val page:Int, val page_size:Int)
