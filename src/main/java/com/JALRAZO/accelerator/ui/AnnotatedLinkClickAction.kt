/*
 * Maps a tap offset on annotated text to navigation: the first string annotation at that offset,
 * if present and non-empty, is URL-encoded into a webView route opened single-top.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController

import com.JALRAZO.accelerator.util.logD

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class AnnotatedLinkClickAction(
    private val annotatedText: AnnotatedString,
    private val navController: NavHostController,
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        logD("offset ： $it")
        annotatedText.getStringAnnotations(it, it).firstOrNull()?.let { range ->
            if (range.item.isNotEmpty()) {
                // 构建路由，对URL进行URL编码
                val encodedUrl = URLEncoder.encode(range.item, StandardCharsets.UTF_8.toString())
                // Encoding turns the link's slashes into %2F, so they cannot split the route's
                // path.
                navController.navigate("webView/$encodedUrl/0") {
                    launchSingleTop = true
                }
            }
        }
    }
}
