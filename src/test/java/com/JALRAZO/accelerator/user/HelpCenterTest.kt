package com.JALRAZO.accelerator.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

private fun AppTest.seesText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** The answer is HTML in an Android TextView (HtmlText), outside the Compose semantics. */
private fun View.showsText(text: String): Boolean =
    (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).showsText(text) })

/** A FAQ category's page lists the server's questions and opens an answer. */
class HelpCenterDetailTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun faqDetailOpensTheAnswer() {
        waitForMain()
        compose.runOnUiThread { MainActivity.appNavController!!.navigate("helpCenterDetails/1/加速问题") }
        compose.waitUntil(10_000) { seesText("加速失败怎么办？") }
        assertEquals(false, seesText("如何充值会员？"))
        compose.onNodeWithText("加速失败怎么办？").performClick()
        idle(1)
        compose.waitUntil(5_000) { compose.activity.window.decorView.showsText("请检查网络后切换区服重试。") }
    }
}

/** The help centre's "问题反馈" opens the form; empty input is refused, a filled one accepted. */
@Config(qualifiers = "w360dp-h800dp") // the form's submit button sits below the default 470dp screen
class FeedBackTest : AppTest() {
    override fun beforeLaunch() = openedBefore()

    @Test
    fun emptyFeedbackRefusedFilledAccepted() {
        waitForMain()
        compose.onNodeWithText("我的").performClick()
        idle(1)
        compose.onNodeWithText("帮助中心").performClick()
        idle(1)
        compose.onNodeWithText("问题反馈").performClick()
        idle(1)
        compose.onNodeWithText("提交反馈").performClick()
        idle(1)
        assertEquals("请输入反馈内容和联系方式", ShadowToast.getTextOfLatestToast())
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("加速后游戏仍然卡顿")
        fields[1].performTextInput("13800000001")
        compose.onNodeWithText("提交反馈").performClick()
        idle(1)
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
    }
}
