package com.JALRAZO.accelerator.games

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class GameLibraryTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun browsesColumnsCategoriesAndMoreList() {
        openGamesTab()
        waitFor("星海远征")
        // CN tab lists the CN (type 1) games only
        compose.onNodeWithText("国服游戏").performClick()
        idle(1)
        waitFor("云端农场")
        assertFalse(shows("幻影战术"))
        // overseas tab lists type 2, the unreleased one included
        compose.onNodeWithText("海外游戏").performClick()
        idle(1)
        waitFor("幻影战术")
        compose.onNodeWithText("热门榜单").performClick()
        idle(1)
        // "more" of the first column (热门游戏: 101, 102) opens its own list
        compose.onAllNodesWithText("更多>").onFirst().performClick()
        idle(1)
        compose.waitUntil(10_000) { shows("龙脊赛道") && shows("热门游戏") }
        assertEquals("morelist/{id}", MainActivity.appNavController?.currentDestination?.route)
        assertEquals(0, compose.onAllNodesWithText("像素王国").fetchSemanticsNodes().size)
    }
}
