/*
 * Groups games, each with its servers, alongside purchasable packages; every field has a default,
 * so a bare constructor yields empty lists.
 */
package com.JALRAZO.accelerator.mode

data class IpPackageData(
    val games: List<Games> = emptyList(),
    val packages: List<Product> = emptyList()
) {
    data class Games(
        val game_id: Int = -1,
        val game_name: String = "",
        val game_servers: List<GameServer> = emptyList(),
        val logo_url: String = ""
    ) {
        /**
         * is_own defaults to false.
         */
        data class GameServer(
            val game_id: Int = -1,
            val id: Int = 0,
            val is_own: Boolean = false,
            val zh_name: String = ""
        )
    }
}
