package com.JALRAZO.accelerator.games

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import kotlin.math.abs
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest

/** True once some node shows [text]. */
fun AppTest.shows(text: String, substring: Boolean = false) =
    compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

/** Waits until [text] shows. */
fun AppTest.waitFor(text: String, substring: Boolean = false) =
    compose.waitUntil(30_000) { shows(text, substring) }

/** From the main page: opens the games tab and waits for the hot columns. */
fun AppTest.openGamesTab() {
    waitForMain()
    compose.onAllNodesWithText("游戏").onFirst().performClick()
    idle(1)
    waitFor("热门游戏")
}

/** The id of the node's root (its window). */
internal fun SemanticsNode.rootId() = generateSequence(this) { it.parent }.last().id

/** The node matching [matcher] in the same row (and window) as the first [name] shown, nearest to it. */
fun AppTest.inRowOf(name: String, matcher: SemanticsMatcher): SemanticsNodeInteraction {
    val text = compose.onAllNodesWithText(name).onFirst().fetchSemanticsNode()
    val t = text.boundsInRoot
    val nodes = compose.onAllNodes(matcher).fetchSemanticsNodes()
    val best = nodes.indices.filter {
        val b = nodes[it].boundsInRoot
        nodes[it].rootId() == text.rootId() && b.center.y in t.top - t.height..t.bottom + t.height
    }.minBy { abs(nodes[it].boundsInRoot.center.x - t.center.x) }
    return compose.onAllNodes(matcher)[best]
}

/** Taps the icon of the game row showing [name] (the icon is what opens the detail page). */
fun AppTest.tapGameIcon(name: String) {
    inRowOf(name, hasClickAction() and hasContentDescription("")).performClick()
    idle(1)
}

/** From the main page: the overseas game's accelerate button, with no server chosen, opens the server sheet. */
fun AppTest.openServerSheet(game: String) {
    openGamesTab()
    compose.onNodeWithText("海外游戏").performClick()
    idle(1)
    waitFor(game)
    inRowOf(game, hasText("加速")).performClick()
    compose.waitUntil(10_000) { idle(1); shows("选择区服") }
}
