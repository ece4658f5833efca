package com.quatator.sockslibrary

/**
 * The tunnel settings stored by app.config.NetworkConfig, under the names sockslibrary reads them
 * by: NetworkConfig here and SocksConfig.NetworkConfig are that one object, not a copy.
 */
typealias NetworkConfig = app.config.NetworkConfig

object SocksConfig {
    val NetworkConfig = app.config.NetworkConfig
}
