package com.JALRAZO.accelerator.ui

import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.games.rootId
import com.JALRAZO.accelerator.user.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The main ad (banner slot 3) after a logged-in start: its image follows the ad; closing it offers the push tips once. */
class MainAdTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore(); loginAs()
        UserInfo.agreeReadLocalApp = true
        // The device's part: the app's notifications are off.
        shadowOf(App.CONTEXT.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    /** The ad image (300dp wide), then the close button of its dialog (other dialogs show too). */
    private fun adButtons(): List<SemanticsNodeInteraction> {
        val all = compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasAnyAncestor(isDialog()))
        val nodes = all.fetchSemanticsNodes()
        val image = nodes.firstOrNull { it.size.width == with(compose.density) { 300.dp.roundToPx() } } ?: return emptyList()
        return nodes.indices.filter { nodes[it].rootId() == image.rootId() }.map { all[it] }
    }

    @Test
    fun adIsFollowedAndClosingOffersPushTipsOnce() {
        waitForMain()
        compose.waitUntil(10_000) { idle(1); showMainAdDialog.value }
        adButtons()[0].performSemanticsAction(SemanticsActions.OnClick)
        idle(1)
        val entry = MainActivity.appNavController?.currentBackStackEntry
        assertEquals("webView/{url}/{showShare}", entry?.destination?.route)
        assertEquals("https://www.accelerator.example/act/spring", entry?.arguments?.getString("url"))
        assertFalse(showMainAdDialog.value || showPushTipsDialog.value)

        repeat(2) { time ->
            compose.runOnUiThread { showPushTipsDialog.value = false; showMainAdDialog() }
            compose.waitUntil(5_000) { adButtons().size == 2 }
            adButtons()[1].performClick()
            idle(1)
            assertFalse(showMainAdDialog.value)
            assertEquals(time == 0, showPushTipsDialog.value)
        }
    }
}
