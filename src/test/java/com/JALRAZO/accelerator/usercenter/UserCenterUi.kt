package com.JALRAZO.accelerator.usercenter

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.JALRAZO.accelerator.AppTest

/** Whether some node shows [text] (whole text). */
internal fun AppTest.ucShown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** Waits for [text], then taps its first node. */
internal fun AppTest.ucTap(text: String) {
    compose.waitUntil(10_000) { ucShown(text) }
    compose.onAllNodesWithText(text).onFirst().performClick()
    idle(1)
}

/** From the start: the main page, then the user-centre tab. */
internal fun AppTest.ucOpenUserCentre() {
    waitForMain()
    ucTap("我的")
}

internal fun AppTest.ucBack() {
    compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
    idle(1)
}
