package com.JALRAZO.accelerator.games

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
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
        waitFor("星海远征")
        val t = compose.onAllNodesWithText("星海远征").fetchSemanticsNodes().map { it.boundsInRoot }
        println("DBG text " + t)
        compose.onAllNodes(androidx.compose.ui.test.hasClickAction() and androidx.compose.ui.test.hasContentDescription("")).fetchSemanticsNodes().forEach { println("DBG node " + it.boundsInRoot + " " + it.config) }
        tapGameIcon("星海远征")
        println("DBG route " + MainActivity.appNavController?.currentBackStack?.value?.map { it.destination.route })
        assertEquals("gameDetails/{id}", MainActivity.appNavController?.currentDestination?.route)
        waitFor("驾驶星舰探索未知星系。")
        assertTrue(shows("版本号：3.2.0"))
        // the tools of the game come from the v2 intro
        waitFor("玩家群")
    }
}
