/*
 * Draws a top bar under a status-bar-height strip painted the same color, with a bold,
 * single-line, ellipsized white title, the caller's actions and a back arrow. Pressing back first
 * runs clickBack. It then steps back through the WebView's history if there is any, and otherwise
 * passes the press to the main activity's back handling, which also happens when no WebView is
 * given.
 */
package com.JALRAZO.accelerator.ui

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD
import com.google.accompanist.insets.statusBarsHeight

@Composable
fun AppBar(
    title: String = "",
    color: Color = Color.Transparent,
    webView: WebView? = null,
    clickBack: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    Column {
        // Fills the status-bar area so the bar color continues behind it, and zIndex 10 draws it
        // above its Column siblings.
        Spacer(
            modifier = Modifier
                .zIndex(10f)
                .statusBarsHeight()
                .fillMaxWidth()
                .background(color)
        )

        // Zero elevation and the same background as the strip make the two read as one block, with
        // no shadow between them.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Colors.white,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                )
            },
            actions = actions,
            navigationIcon = {
                IconButton(onClick = {
                    clickBack()
                    // Go back in the web view if possible, otherwise leave the screen
                    webView?.let {
                        ("it.canGoBack() :${it.canGoBack()}").logD()
                        // After a second page has loaded, canGoBack is true and only the WebView
                        // moves back; on the first page the screen itself goes back.
                        if (it.canGoBack()) {
                            it.goBack()
                        } else {
                            MainActivity.mainActivity?.onBackPressed()
                        }
                    } ?: MainActivity.mainActivity?.onBackPressed()

                }) {
                    Icon(Icons.Default.ArrowBack, null, tint = Colors.white)
                }

            },
            elevation = 0.dp,
            backgroundColor = color
        )
    }
}
