/*
 * Models one game's detail record: platform ids, names, media URLs, tags and nested related games.
 * activityList and toolData start null and, being var, can be filled after construction.
 */
package com.JALRAZO.accelerator.mode

data class GameDetailDataV2(
    val android_game_id: Int,
    val android_game_name: String,
    val company: String,
    val create_time: String,
    val description: String?,
    val download: String,
    val id: Int,
    val ios_game_id: Int,
    val screenshot: List<String>,
    val star: Double?,
    val tags: List<String>,
    val related_games: List<RelatedGameData>,
    val game_id: Int,
    val game_name: String,
    val logo_url: String,
    val cover_url: String,
    val pkg_id: String,
    var activityList: MutableList<ToolData>? = null,
    var toolData: MutableList<ToolDataV2>? = null

) {
    /**
     * Each related game carries only an id, name and logo URL.
     */
    data class RelatedGameData(
        val game_id: Int,
        val game_name: String,
        val logo_url: String,
    )
}
