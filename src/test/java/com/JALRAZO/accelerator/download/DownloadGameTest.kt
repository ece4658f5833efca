package com.JALRAZO.accelerator.download

import android.Manifest
import android.content.Intent
import android.os.Environment
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.games.shows
import com.JALRAZO.accelerator.login.toasted
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.util.downLoadInfoDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** Logs in a real-named user (the download gate) and opens the game's page. */
internal fun AppTest.realNamedUser() {
    openedBefore()
    loginAs()
    runBlocking { UserRepository().nameAuth(RealNameAuthReqData("11010519491231002X", "张三")) }
}

/** Plays the system's part: runs the download service the app asked for. */
internal fun AppTest.runStartedDownloadService(): Intent {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    var intent: Intent? = null
    compose.waitUntil(10_000) {
        idle(1)
        intent = shadowOf(app).nextStartedService?.takeIf { it.component?.className == DownLoadGameService::class.java.name }
        intent != null
    }
    Robolectric.buildService(DownLoadGameService::class.java, intent).create().startCommand(0, 1)
    return intent!!
}

/** The device as the download tests need it: a real-named user who let the app read the installed apps and install. */
private fun AppTest.readyToDownload() {
    realNamedUser()
    // The button offers the download only once the installed apps were read (with consent).
    UserInfo.agreeReadLocalApp = true
    // The device's free space (Robolectric's StatFs reports none until told), 1 GB.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144)
    // The user allows installing from this app and storage access (the system's dialogs).
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/** The game page's "下载" fetches the package from the stand-in and records it. */
private fun AppTest.download(gameId: Int) {
    waitForMain()
    compose.runOnUiThread { MainActivity.appNavController!!.navigate("gameDetails/$gameId") }
    compose.waitUntil(10_000) { idle(1); shows("下载") }
    compose.onAllNodesWithText("下载").onLast().performClick()
    compose.waitUntil(10_000) { idle(1); compose.onAllNodesWithText("下载").fetchSemanticsNodes().size >= 2 }
    compose.onAllNodesWithText("下载").onLast().performClick()
    idle(1)
    runStartedDownloadService()
    compose.waitUntil(20_000) { idle(1); downLoadInfoDao().getGameById(gameId)?.downLoadState == GAME_DOWNLOAD_SUCESS }
    val record = downLoadInfoDao().getGameById(gameId)!!
    assertEquals(100, record.downProgress)
    assertTrue(File(DownloadGameUtil.getGamePath(record)).length() > 0)
}

/** "安装" unpacks the package and hands its APK to the system's installer. */
private fun AppTest.install() {
    compose.onAllNodesWithText("安装").onLast().performClick()
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    var install: Intent? = null
    compose.waitUntil(20_000) {
        idle(1)
        install = shadowOf(app).nextStartedActivity ?: install
        install?.type == "application/vnd.android.package-archive"
    }
    assertTrue(install!!.data.toString().endsWith(".apk"))
}

/** A game's package downloaded from the stand-in, recorded in DownLoadGameInfo and installed. */
class DownloadGameTest : AppTest() {
    override fun beforeLaunch() = readyToDownload()

    @Test
    fun packageDownloadedAndRecorded() {
        download(101)
        install()
    }
}

/** A game with an OBB (download_mode 1, through the CDN): installing moves its OBB into the device's Android/obb. */
class DownloadObbGameTest : AppTest() {
    override fun beforeLaunch() = readyToDownload()

    @Test
    fun obbReachesTheObbFolder() {
        download(102)
        // The game page finds its record by the game id, though a CDN download records the CDN address.
        compose.waitUntil(10_000) { idle(1); shows("安装") }
        // A file stands where the game's obb folder goes: the data cannot move, so nothing is installed.
        val blocker = File(Environment.getExternalStorageDirectory(), "Android/obb/com.example.dragonrace")
        blocker.parentFile!!.mkdirs()
        blocker.writeText("")
        compose.onAllNodesWithText("安装").onLast().performClick()
        compose.waitUntil(20_000) { toasted("安装失败，数据文件移动失败") }
        assertEquals(GAME_DOWNLOAD_SUCESS, downLoadInfoDao().getGameById(102)!!.downLoadState)
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
        blocker.delete()
        install()
        val obb = File(blocker, "main.184.com.example.dragonrace.obb")
        assertEquals(32 * 1024L, obb.length())
    }
}
