package com.JALRAZO.accelerator.download

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.downLoadInfoDao
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import java.io.File
import java.net.URL

/** A paused download in "downLoadList" resumes from where it stopped (Range) and ends with the whole file. */
class DownloadListTest : AppTest() {
    override fun beforeLaunch() {
        realNamedUser()
        // The row's button shows the download's state only once the installed apps were read (with consent).
        UserInfo.agreeReadLocalApp = true
    }

    @Test
    fun pausedDownloadResumesToTheWholeFile() {
        waitForMain()
        val url = server.url.trimEnd('/') + "/download/game/101.zip"
        val whole = URL(url).readBytes()
        val half = whole.size / 2
        val info = DownLoadGameInfo(101, "星海远征", "", 50, GAME_DOWNLOAD_CANCEL, url, whole.size.toLong(), half.toLong(),
            "com.example.starsea", 320, 0)
        File(DownloadGameUtil.getGamePath(info)).writeBytes(whole.copyOf(half))
        downLoadInfoDao().insert(info)
        compose.runOnUiThread { MainActivity.appNavController!!.navigate("downLoadList") }
        compose.waitUntil(10_000) { idle(1); compose.onAllNodesWithText("下载已暂停").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("已暂停").onFirst().performClick()
        runStartedDownloadService()
        compose.waitUntil(20_000) { idle(1); downLoadInfoDao().getGameById(101)?.downLoadState == GAME_DOWNLOAD_SUCESS }
        assertArrayEquals(whole, File(DownloadGameUtil.getGamePath(info)).readBytes())
    }
}
