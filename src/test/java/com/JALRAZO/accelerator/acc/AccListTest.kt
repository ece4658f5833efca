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

/** Moves Compose's clock and the main looper on by 100 ms (the receiver, the app's coroutines, a frame). */
private fun AppTest.tick() {
    compose.mainClock.advanceTimeBy(100)
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
}

// A game's name is drawn with trailing spaces (room for its marquee): match by substring.
private fun AppTest.shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

class AccListTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        // App was created before openedBefore(): its later-start init (which registers the install receiver) runs now.
        App.initGMAD.value = true
        installGame("com.example.starsea")
    }

    @Test
    fun consentListsInstalledGameAndUninstallDropsIt() {
        waitForMain()
        compose.waitUntil(10_000) { shows("同意") }
        compose.onNodeWithText("同意").performClick()
        compose.waitUntil(10_000) { shows("星海远征") }
        // Each listed game's name scrolls without end (a marquee per item), so with two games Compose never
        // settles by itself: from here the test moves its clock.
        compose.mainClock.autoAdvance = false
        assertTrue(UserInfo.agreeReadLocalApp)
        assertEquals(listOf(101), gameAccListDao()!!.getAllList()!!.map { it.game_id })

        installGame("com.example.cloudfarm")
        App.CONTEXT.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.cloudfarm")))
        compose.waitUntil(10_000) { tick(); shows("云端农场") }

        // An update: the old version's removal comes marked as replacing; the game stays listed.
        App.CONTEXT.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.cloudfarm"))
            .putExtra(Intent.EXTRA_REPLACING, true))
        repeat(10) { tick() }
        assertTrue(shows("云端农场"))

        shadowOf(App.CONTEXT.packageManager).removePackage("com.example.starsea")
        App.CONTEXT.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.starsea")))
        compose.waitUntil(10_000) { tick(); !shows("星海远征") }
        assertEquals(listOf(105), gameAccListDao()!!.getAllList()!!.map { it.game_id })
    }
}
