package com.JALRAZO.accelerator.acc

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.JALRAZO.accelerator.MainActivity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.vm.accState
import com.quatator.sockslibrary.Socks5VpnService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AccelerateTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
        runBlocking { UserRepository().nameAuth(RealNameAuthReqData("11010519491231002X", "张三")) }
        UserInfo.agreeReadLocalApp = true
        shadowOf(App.CONTEXT.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.cloudfarm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.cloudfarm" }
        })
    }

    @Test
    fun accelerateStartsTheTunnelWithTheStandInsCredentials() {
        waitForMain()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("云端农场").fetchSemanticsNodes().isNotEmpty() }
        val buttons = compose.onAllNodesWithText("加速")
        buttons[buttons.fetchSemanticsNodes().size - 1].performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        compose.waitUntil(30_000) { idle(1); app.peekNextStartedService()?.component?.className == Socks5VpnService::class.java.name }
        val intent = app.nextStartedService
        assertEquals("vpn_connect", intent.action)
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
    }
}
