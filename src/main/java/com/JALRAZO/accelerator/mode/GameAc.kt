/*
 * Wraps a single nullable game id, so callers must handle its absence.
 */
package com.JALRAZO.accelerator.mode

data class GameAc(val gameId: Int?)
