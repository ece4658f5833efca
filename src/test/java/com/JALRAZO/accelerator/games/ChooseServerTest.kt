package com.JALRAZO.accelerator.games

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.acc.allowVpn
import com.JALRAZO.accelerator.download.realNamedUser
import com.JALRAZO.accelerator.user.BottomSheetType
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.bottomSheetType
import com.JALRAZO.accelerator.user.bs
import com.JALRAZO.accelerator.util.gameAccListDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Installs a package as the device's own app list would hold it. */
fun installApp(pkg: String, label: String, versionCode: Int = 1) {
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        @Suppress("DEPRECATION")
        this.versionCode = versionCode
        longVersionCode = versionCode.toLong()
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })
}

class ChooseServerTest : AppTest() {
    override fun beforeLaunch() {
        realNamedUser() // the accelerate gate asks for a real name
        UserInfo.agreeReadLocalApp = true // the user let the app read the installed apps
        installApp("com.example.starsea", "星海远征", 320)
    }

    @Test
    fun chosenServerIsSavedOnTheGame() {
        // 星海远征 has two servers and none chosen: its accelerate button opens the server sheet
        openServerSheet("星海远征")
        compose.onNodeWithText("  美服  ").assertExists()
        compose.onNodeWithText("  亚服  ").performClick()
        idle(1)
        compose.waitUntil(10_000) {
            gameAccListDao().getGameById(101)?.servers?.singleOrNull { it.isSelected }?.id == 1011
        }
        assertEquals(listOf("亚服"), gameAccListDao().getGameById(101)!!.servers!!.filter { it.isSelected }.map { it.zh_name })
    }
}

class ServerPillAfterFailureTest : AppTest() {
    override fun beforeLaunch() {
        realNamedUser()
        UserInfo.agreeReadLocalApp = true
        installApp("com.example.starsea", "星海远征", 320)
    }

    @Test
    fun closedFailureLetsThePillOpenTheSheetAgain() {
        waitForMain()
        waitFor("选择区服") // the installed game's server pill on the accelerate tab
        compose.onNodeWithText("选择区服").performClick()
        compose.waitUntil(10_000) { idle(1); bs.isVisible && shows("  亚服  ") }
        compose.onNodeWithText("  亚服  ").performClick()
        allowVpn(Activity.RESULT_CANCELED)
        val failure = "加速失败请检查网络后重新加速"
        waitFor(failure)
        // The sheet's close icon: the clickable image above the message, at its right.
        val text = compose.onNodeWithText(failure).fetchSemanticsNode().boundsInRoot
        val icons = compose.onAllNodes(hasClickAction() and hasContentDescription(""))
        val nodes = icons.fetchSemanticsNodes()
        icons[nodes.indices.filter { nodes[it].boundsInRoot.bottom <= text.top && nodes[it].boundsInRoot.left >= text.right }
            .maxBy { nodes[it].boundsInRoot.bottom }].performClick()
        compose.waitUntil(10_000) { idle(1); bs.targetValue == ModalBottomSheetValue.Hidden }

        compose.onNodeWithText("亚服").performClick()
        compose.waitUntil(10_000) { idle(1); bs.isVisible && shows("  美服  ") }
        assertEquals(BottomSheetType.ChooseService, bottomSheetType.value)
    }
}
