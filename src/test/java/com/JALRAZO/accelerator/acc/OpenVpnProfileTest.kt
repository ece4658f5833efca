package com.JALRAZO.accelerator.acc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quatator.openlibrary.openvpn.OpenVpnClient
import com.quatator.openlibrary.openvpn.OpenVpnManager
import com.quatator.openlibrary.openvpn.VpnProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenVpnProfileTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun profiles() = OpenVpnManager.getPM(context)!!.profiles.toList()

    @Test
    fun eachInitReplacesTheProfile() = runBlocking {
        OpenVpnClient.initProfile(context, "198.51.100.7", "alice", "secret")
        OpenVpnClient.initProfile(context, "198.51.100.9", "bob", "pw")
        val p = profiles().single()
        assertEquals("198.51.100.9", p.mServerName)
        assertEquals("198.51.100.9", p.mConnections.single().mServerName)
        assertEquals(VpnProfile.TYPE_USERPASS, p.mAuthenticationType)
        assertEquals("bob-pw", p.mAuthUserPassArg)

        OpenVpnClient.initProfile(context, "198.51.100.9", "", "")
        val d = profiles().single()
        assertEquals("openvpn.example.com", d.mServerName)
        assertNull(d.mAuthUserPassArg)
    }
}
