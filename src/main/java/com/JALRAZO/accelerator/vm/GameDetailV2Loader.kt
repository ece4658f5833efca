/*
 * Loads the V2 detail by id and writes the value that checkResultCS passes to its block into the
 * caller's reference. A null response skips this; exceptions are only logged.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.GameDetailDataV2
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
import kotlin.jvm.internal.Ref

suspend fun MainViewModel.loadGameDetailV2(id: Int, gameDetailDataV2: Ref.ObjectRef<GameDetailDataV2>) {
    try {
        userRepository.getGameDetailV2(id)?.checkResultCS { gameDetailDataV2.element = it }
    }catch (ex:Exception){
        logD("err : ${ex.message}")
    }

}
