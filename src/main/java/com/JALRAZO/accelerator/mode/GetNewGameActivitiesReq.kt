/*
 * Request carrying the game ids for the new game activities query.
 */
package com.JALRAZO.accelerator.mode

data class GetNewGameActivitiesReq(val ids:List<Int>)
