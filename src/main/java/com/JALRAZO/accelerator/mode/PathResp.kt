/*
 * Models a response whose list holds one record per game, with download URLs, version, paths and
 * notes.
 */
package com.JALRAZO.accelerator.mode

data class PathResp(
    val list: List<tData>
){
    data class tData(
        val game_id: String,
        val origin_file_url: String,
        val patch_file_url: String,
        val sup_game_ver: String,
        val game_path: String,
        val game_path_uri: String,
        val apk_name: String,
        val note: String,
    )

}
