package com.JALRAZO.accelerator.acc

import com.JALRAZO.accelerator.App
import com.quatator.sockslibrary.Client
import com.quatator.sockslibrary.SocksConfig
import com.quatator.sockslibrary.Tun2SocksJni
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TunnelSettingsTest {
    /** The consent's own step: App's init (which hands sockslibrary its context) runs on it. */
    @Before
    fun consent() {
        App.initGMAD.value = true
    }

    @Test
    fun settingsTheAppWritesAreWhatTheTunnelReads() {
        Client.setAccConfig(true, 20, "com.game.x", "", "app", 1, 0, 0, 1400, 2000, true, false)

        assertEquals(20, Tun2SocksJni.useDomainConfuse())
        assertEquals(1, Tun2SocksJni.isUseDoubleChannel())
        assertEquals("com.game.x", Tun2SocksJni.getVisitControlStr())
        assertEquals(1400, SocksConfig.NetworkConfig.udpSize2)
        assertEquals(1, SocksConfig.NetworkConfig.cod)
        assertEquals(1, SocksConfig.NetworkConfig.foreign)
        Client.setChildNode("[]")
        assertEquals("[]", SocksConfig.NetworkConfig.childNodeJson)
    }

    @Test
    fun codAddressIsReportedOnlyInsideAStoredCidr() {
        app.config.NetworkConfig.ipList = """["10.0.0.0/8","192.168.1.0/24"]"""
        assertEquals(1, Tun2SocksJni.reportCODAddr("192.168.1.77"))
        assertEquals(1, Tun2SocksJni.reportCODAddr("10.200.3.4"))
        assertEquals(0, Tun2SocksJni.reportCODAddr("192.168.2.1"))

        app.config.NetworkConfig.ipList = "10.0.0.0/8,192.168.1.0/24"
        assertEquals(0, Tun2SocksJni.reportCODAddr("10.200.3.4"))
        app.config.NetworkConfig.ipList = """["10.0.0/8"]"""
        assertEquals(0, Tun2SocksJni.reportCODAddr("10.200.3.4"))
    }
}
