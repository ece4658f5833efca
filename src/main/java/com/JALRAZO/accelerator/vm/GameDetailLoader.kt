/*
 * Fetches a game's detail by id and, on success, stores it in the caller's reference. An error
 * result or an exception leaves that reference unchanged; exceptions are only logged.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.GameDetailResp
import com.JALRAZO.accelerator.util.logD
import kotlin.jvm.internal.Ref

suspend fun MainViewModel.loadGameDetail(id: Int, gameDetailData: Ref.ObjectRef<GameDetailResp>) {
    try {
        val r = userRepository.getGameDetail(id)
        if (r is AAAResult.Success) {
            gameDetailData.element = r.data
        } else if (r is AAAResult.Error) {
            r.exception.message
        }
    }catch (ex:Exception){
        logD("err : ${ex.message}")
    }
}
