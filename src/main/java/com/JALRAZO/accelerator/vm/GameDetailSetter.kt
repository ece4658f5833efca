/*
 * Writes the given GameDetailDataV2 into a caller-held reference box, so the caller can read it.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.GameDetailDataV2
import kotlin.jvm.internal.Ref

class GameDetailSetter(private val gameDetailDataV2: Ref.ObjectRef<GameDetailDataV2?>) {

    fun run(v: GameDetailDataV2){
        gameDetailDataV2.element = v
    }
}
