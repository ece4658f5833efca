/*
 * Handles a tap on annotated text by taking the first string annotation at the tapped offset and,
 * if its item is non-empty, URL-encoding it and navigating to the web view route with single-top
 * options.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.util.logD
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal class PhoneViewLinkClick(
	private val navController: NavHostController
) : (Int) -> Unit {
	override fun invoke(offset: Int) {
		logD("offset \uff1a $offset")
		annotatedText.getStringAnnotations(offset, offset)
			.firstOrNull()?.let {
				if (it.item.isNotEmpty()) {
					navController.navigate(
						"${Screen.webView}/${
							URLEncoder.encode(
								it.item,
								StandardCharsets.UTF_8.toString()
							)
						}/${0}",
						BindPhoneNavigateSingleTopOther
					)
				}
			}
	}
}
