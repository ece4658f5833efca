package com.JALRAZO.accelerator.games

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.download.realNamedUser
import com.JALRAZO.accelerator.user.UserInfo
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
