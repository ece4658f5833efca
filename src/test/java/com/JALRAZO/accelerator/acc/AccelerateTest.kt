package com.JALRAZO.accelerator.acc

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.JALRAZO.accelerator.MainActivity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.download.realNamedUser
import com.JALRAZO.accelerator.games.installApp
import com.JALRAZO.accelerator.games.openServerSheet
import com.JALRAZO.accelerator.login.backendUsers
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.vm.accState
import com.quatator.openlibrary.openvpn.core.OpenVpnEngine
import com.quatator.sockslibrary.Socks5VpnService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowApplication

/** The next start of the socks5 service (the app's event uploads start a service too). */
private fun ShadowApplication.nextSocksStart(): Intent? =
    generateSequence { nextStartedService }.firstOrNull { it.component?.className == Socks5VpnService::class.java.name }

/** The device's part: the system's VPN consent, answered "allow" (or [result]). */
internal fun AppTest.allowVpn(result: Int = Activity.RESULT_OK) {
    val activity = shadowOf(compose.activity)
    var consent: ShadowActivity.IntentForResult? = null
    compose.waitUntil(10_000) { idle(1); consent = consent ?: activity.nextStartedActivityForResult; consent != null }
    activity.receiveResult(consent!!.intent, result, null)
}

/** A later start of a real-named user with 星海远征 (two servers: socks and OpenVPN nodes) installed. */
private fun AppTest.starseaInstalled() {
    realNamedUser()
    App.initGMAD.value = true
    UserInfo.agreeReadLocalApp = true
    Settings.Secure.putString(App.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    installApp("com.example.starsea", "星海远征", 320)
}

class AccelerateTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        // App was created before openedBefore(): its later-start init (which hands sockslibrary its context) runs now.
        App.initGMAD.value = true
        loginAs()
        runBlocking { UserRepository().nameAuth(RealNameAuthReqData("11010519491231002X", "张三")) }
        UserInfo.agreeReadLocalApp = true
        // The device's part: a device has an Android id (the credentials request carries it).
        Settings.Secure.putString(App.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        shadowOf(App.CONTEXT.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.cloudfarm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.cloudfarm" }
        })
    }

    @Test
    fun accelerateStartsTheTunnelWithTheStandInsCredentials() {
        waitForMain()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("云端农场", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The game's own button (the page title and the tab bar say 加速 too).
        compose.onAllNodes(hasText("加速") and hasClickAction() and hasAnySibling(hasText("云端农场", substring = true)))
            .onFirst().performClick()
        allowVpn()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var started: Intent? = null
        compose.waitUntil(30_000) { idle(1); started = started ?: app.nextSocksStart(); started != null }
        val intent = started!!
        // A domestic game (home_type 1) runs the tunnel in fake mode.
        assertEquals("fake_connect", intent.action)
        assertEquals("127.0.0.1", intent.getStringExtra("ip"))
        assertEquals("u${UserInfo.userId}", intent.getStringExtra("username"))
        assertTrue(intent.getStringExtra("password")!!.isNotEmpty())
        // The device's part: the service starts, and the app's bind gets the service's binder.
        val service = Robolectric.buildService(Socks5VpnService::class.java, intent).create().startCommand(0, 1).get()
        compose.waitUntil(5_000) { app.boundServiceConnections.isNotEmpty() }
        app.boundServiceConnections.last().onServiceConnected(
            ComponentName(App.CONTEXT, Socks5VpnService::class.java), service.onBind(Intent("vpn_bind"))
        )
        compose.waitUntil(15_000) { idle(1); accState.value == AccState.Success }
        compose.waitUntil(10_000) { MainActivity.appNavController?.currentDestination?.route == "accelerate" }

        // Stop from the accelerate page. The device's part: the service shows among the running ones.
        shadowOf(App.CONTEXT.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(App.CONTEXT, Socks5VpnService::class.java) }
        ))
        compose.onNodeWithText("停止").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("停止加速").fetchSemanticsNodes().isNotEmpty() }
        // "取消" keeps the acceleration running.
        compose.onNodeWithText("取消").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("停止加速").fetchSemanticsNodes().isEmpty() }
        assertEquals(AccState.Success, accState.value)
        compose.onNodeWithText("停止").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("停止加速").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("停止加速").performClick()
        compose.waitUntil(5_000) { idle(1); accState.value == AccState.Init }
        // (Robolectric also lists the bind among the service starts.)
        assertTrue(generateSequence { app.nextSocksStart() }.any { it.action == "vpn_disconnect" })
    }
}

/** A server whose nodes are all in OpenVPN mode ("open"): the run takes the OpenVPN path. */
class AccelerateOpenVpnTest : AppTest() {
    override fun beforeLaunch() {
        starseaInstalled()
    }

    @Test
    fun openVpnNodeTakesTheOpenVpnPath() {
        openServerSheet("星海远征")
        compose.onNodeWithText("  美服  ").performClick()
        allowVpn()
        compose.waitUntil(30_000) { idle(1); accState.value == AccState.Success }
        assertTrue(OpenVpnEngine.isRunning())
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextSocksStart())
    }
}

/** The server refuses the credentials (no VIP time left for a paid game): the run fails, no tunnel starts. */
class AccelerateRefusedTest : AppTest() {
    override fun beforeLaunch() {
        starseaInstalled()
        backendUsers().values.single { it.phone == "13800000001" }.vipUntil = 0
    }

    @Test
    fun refusedCredentialsEndInFail() {
        openServerSheet("星海远征")
        compose.onNodeWithText("  亚服  ").performClick()
        allowVpn()
        compose.waitUntil(30_000) { idle(1); accState.value == AccState.Fail }
        idle(2)
        assertEquals(AccState.Fail, accState.value)
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextSocksStart())
    }
}
