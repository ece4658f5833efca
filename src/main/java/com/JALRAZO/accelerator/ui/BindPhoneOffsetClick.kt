/*
 * Turns a tap offset in the shared annotatedText into single-top navigation to the webView route.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.util.logD
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class BindPhoneOffsetClick(private val navController: NavHostController) : (Int) -> Unit {
    override fun invoke(offset: Int) {

        ("offset ： $offset").logD()

        // Taps outside any annotation, or on an empty item, do nothing, and the encoding keeps
        // slashes in the link from splitting the route.
        annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.also {
            if (it.item.isNotEmpty()) {
                (navController.navigate(
                    "webView/${URLEncoder.encode(it.item, StandardCharsets.UTF_8.toString())}/0",
                    BindPhoneNavigateSingleTop
                ))
            }
        }
    }
}
