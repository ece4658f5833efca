/*
 * Room entity for one search entry, keyed by its text.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory(
    @PrimaryKey
    var gameText: String
)
