package com.JALRAZO.accelerator.acc

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.gameAccListDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The device's part: a package is installed on the package manager, then its broadcast. */
private fun AppTest.installGame(pkg: String) {
    shadowOf(App.CONTEXT.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })
}

private fun AppTest.shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

class AccListTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        installGame("com.example.starsea")
    }

    @Test
    fun consentListsInstalledGameAndUninstallDropsIt() {
        waitForMain()
        compose.waitUntil(10_000) { shows("同意") }
        compose.onNodeWithText("同意").performClick()
        compose.waitUntil(10_000) { shows("星海远征") }
        assertTrue(UserInfo.agreeReadLocalApp)
        assertEquals(listOf(101), gameAccListDao()!!.getAllList()!!.map { it.game_id })

        installGame("com.example.cloudfarm")
        App.CONTEXT.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.cloudfarm")))
        idle(1)
        compose.waitUntil(10_000) { shows("云端农场") }

        shadowOf(App.CONTEXT.packageManager).removePackage("com.example.starsea")
        App.CONTEXT.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.starsea")))
        idle(1)
        compose.waitUntil(10_000) { !shows("星海远征") }
        assertEquals(listOf(105), gameAccListDao()!!.getAllList()!!.map { it.game_id })
    }
}
