package com.JALRAZO.accelerator.games

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.util.searchHistoryDao
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    private fun type(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        idle(1) // the search waits 800 ms of quiet
    }

    @Test
    fun searchesSavesReusesAndClearsHistory() {
        openGamesTab()
        // the title row's second icon is the search
        compose.onAllNodes(hasClickAction() and hasContentDescription(""))[1].performClick()
        idle(1)
        waitFor("热门搜索")
        waitFor("龙脊赛道") // hot list
        type("星海")
        waitFor("星海远征")
        type("不存在的游戏")
        waitFor("你搜索的游戏我们暂未支持")
        type("")
        waitFor("历史搜索")
        compose.waitUntil(5_000) { searchHistoryDao().getAll().size == 2 }
        // a history entry searches again
        compose.onNodeWithText("星海").performClick()
        idle(1)
        waitFor("星海远征")
        type("")
        inRowOf("历史搜索", hasClickAction() and hasContentDescription("")).performClick()
        compose.waitUntil(5_000) { !shows("历史搜索") }
        assertEquals(0, searchHistoryDao().getAll().size)
    }
}
