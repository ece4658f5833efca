/*
 * A hook that does nothing; Tun2SocksJni starts onNetWorkChanged with it.
 */
package com.quatator.sockslibrary

val NoOpCallback: () -> Unit = {}
