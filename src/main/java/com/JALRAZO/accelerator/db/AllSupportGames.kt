/*
 * Room entity storing one supported game per row, keyed by numeric id.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AllSupportGames(
    @PrimaryKey
    val id: Int,
    val app_name: String
)
