package com.JALRAZO.accelerator.mode

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by game_id, so each game has at most one stored transfer.
 */
@Entity
data class TransData(
    @PrimaryKey
    val game_id: String,
    var patch_file_url: String?,
    var origin_file_url: String?,
    var state: Int,
    var progress: Int,
    var game_path: String?,
    var game_path_uri: String?,
    var packageName: String?,
    var note: String?
)
