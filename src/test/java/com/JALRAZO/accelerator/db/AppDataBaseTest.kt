package com.JALRAZO.accelerator.db

import android.database.sqlite.SQLiteConstraintException
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.mode.GameVersion
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.mode.ToolDataV2
import com.JALRAZO.accelerator.mode.TransData
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.getTransGameDao
import com.JALRAZO.accelerator.util.searchHistoryDao
import com.JALRAZO.accelerator.util.supportGamesDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {
    private lateinit var db: AppDataBase

    @Before
    fun open() {
        db = AppDataBase.getInstance(ApplicationProvider.getApplicationContext())
        db.clearAllTables()
    }

    @Test
    fun searchHistoryKeepsOneRowPerText() {
        val dao = searchHistoryDao()
        dao.insertAll(SearchHistory("pubg"))
        dao.insertAll(SearchHistory("pubg"))
        dao.insertAll(SearchHistory("lol"))
        assertEquals(setOf("pubg", "lol"), dao.getAll().map { it.gameText }.toSet())
        dao.delete(SearchHistory("pubg"))
        assertEquals(listOf("lol"), dao.getAll().map { it.gameText })
        dao.deleteAll()
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun downloadRecordsAreFoundUpdatedAndDeleted() = runBlocking {
        val dao = downLoadInfoDao()
        val info = DownLoadGameInfo(7, "Game", null, 0, 11, "http://d/x.apk", 100, 0, "com.x", 3, 0)
        dao.insert(info)
        dao.insert(info.copy(downProgress = 40))
        assertEquals(40, dao.getGameById(7)!!.downProgress)
        assertEquals(1, dao.update(info.copy(downLoadState = 44, currentSize = 100)))
        assertEquals(0, dao.update(info.copy(id = 8)))
        assertEquals(44, dao.getGameFlowById("7").first()!!.downLoadState)
        assertEquals(listOf(100L), dao.getAllFlow().first().map { it.currentSize })
        dao.delete(info)
        assertNull(dao.getGameById(7))
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun accelerationListFiltersDeletedAndOrdersByLastAcceleration() = runBlocking {
        val dao = gameAccListDao()
        val server = ServerData.Server("HK", 3, 0, "", "1.2.3.4", "", listOf("1.2.3.4", "5.6.7.8"), "香港")
        val old = ServerData(1, "Old", lastAcTime = 10, servers = mutableListOf(server),
            game_version = GameVersion("http://d/old.apk", version_number = 5),
            activityList = listOf(ToolData(1, "t", null, null, null)),
            toolData = listOf(ToolDataV2(2, null, "zh", "tool", "title")))
        val recent = ServerData(2, "Recent", lastAcTime = 30)
        val deleted = ServerData(3, "Deleted", lastAcTime = 20, isDelete = 1)
        dao.insertList(listOf(old, recent, deleted))

        assertEquals(listOf(2, 1), dao.getAll().first().map { it.game_id })
        assertEquals(listOf(2, 1), dao.getAllDistinctUntilChanged().first().map { it.game_id })
        assertEquals(listOf(2, 3, 1), dao.getAllList().map { it.game_id })
        assertEquals(old, dao.getGameById(1))
        assertNull(dao.getGameById(2)!!.game_version)

        old.servers!![0].isSelected = true
        old.lastAcTime = 40
        assertEquals(1, dao.update(old))
        assertTrue(dao.getGameById(1)!!.servers!![0].isSelected)
        assertEquals(listOf(1, 2), dao.getAllFlow().first().map { it.game_id })
        dao.delete(old, recent)
        assertEquals(listOf(3), dao.getAllList().map { it.game_id })
    }

    @Test
    fun supportListRefusesADuplicateId() {
        val dao = supportGamesDao()
        dao.insertList(listOf(AllSupportGames(1, "com.a,com.b"), AllSupportGames(2, "com.c")))
        assertThrows(SQLiteConstraintException::class.java) { dao.insert(AllSupportGames(1, "com.d")) }
        dao.delete(AllSupportGames(2, "com.c"))
        assertEquals(listOf(AllSupportGames(1, "com.a,com.b")), dao.getAll())
        dao.deleteAll()
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun transDataIsReadByStringOrIntId() = runBlocking {
        val dao = getTransGameDao()
        val data = TransData("12", "http://p", "http://o", 0, 0, null, null, "com.x", null)
        dao.insert(data)
        data.progress = 50
        assertEquals(1, dao.update(data))
        assertEquals(50, dao.getTransDataById("12")!!.progress)
        assertEquals(data, dao.getTransDataById(12))
        assertEquals(data, dao.getTransDataByIdFlow("12").first())
        dao.insert(TransData("13", null, null, 1, 0, null, null, null, null))
        assertEquals(2, dao.getAll().size)
        dao.delete(data)
        assertEquals(listOf("13"), dao.getAll().map { it.game_id })
        dao.deleteAll()
        assertTrue(dao.getAll().isEmpty())
    }
}
