/*
 * Opens the service agreement page in the webView route, URL-encoding the address so its slashes
 * stay within one route segment, and launchSingleTop prevents stacking duplicate copies.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class ServiceAgreementClick(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        val url: String = "https://app-service.example/mobile/service-agreement.html"
        navController.navigate("webView/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}/0") {
            launchSingleTop = true
        }
    }
}
