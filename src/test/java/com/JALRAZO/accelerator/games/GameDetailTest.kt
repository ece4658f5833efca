package com.JALRAZO.accelerator.games

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GameDetailTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun detailShowsGameAndItsTools() {
        openGamesTab()
        compose.onNodeWithText("海外游戏").performClick()
        idle(1)
        waitFor("星海远征")
        tapGameIcon("星海远征")
        assertEquals("gameDetails/{id}", MainActivity.appNavController?.currentDestination?.route)
        waitFor("驾驶星舰探索未知星系。")
        assertTrue(shows("版本号：3.2.0"))
        // the tools of the game come with its details
        waitFor("玩家群")
    }
}
