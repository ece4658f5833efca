// Not in the build: the banner and text-flip click handlers of another app (accapp:// links to routes
// and NavController helpers this app has not: on_line_service, my, account_cost_record, myTicketRoute,
// toolsRoute, webViewRoute, gotoDownloadPage, gotoRechargeActivity, startActivityBannerOrMsgAction, ...),
// moved verbatim out of ui/CommonView.kt BannerPicView and TextFlipView. This app's own handlers
// (see ui/BannerPicViewClickAction.kt and ui/TextFlipClickAction.kt) took their place there.
package com.JALRAZO.accelerator.ui

import android.util.Base64
import androidx.compose.foundation.pager.PagerState
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.user.UserInfo

// BannerPicView: onClick of a banner image
private fun bannerPicViewForeignClick(bannerData: List<ActivityGetData.Data>, index: Int, navController: NavHostController) {
                            if (bannerData[index].url == "accapp://service") {
                                navController.navigate("on_line_service")
                            } else if (bannerData[index].url == "accapp://download") {
                                navController.gotoDownloadPage()
                            } else if (bannerData[index].url == "accapp://myzone") {
                                navController.navigate("my")
                            } else if (bannerData[index].url == "accapp://more_record") {
                                navController.navigate("account_cost_record")
                            } else if (bannerData[index].url == "accapp://instruction") {
                                navController.gotoInstructionListActivity()
                            } else if (bannerData[index].url == "accapp://pay") {
                                // "pay", "my_ticket", "my_coin" and "send_ticket" first send
                                // logged-out users to login and stop there. The target opens only
                                // when already logged in.
                                if (!UserInfo.isLogin) {
                                    navController.startLoginActivity()
                                    return@clickable
                                }
                                navController.gotoRechargeActivity()
                            } else if (bannerData[index].url == "accapp://my_ticket") {
                                if (!UserInfo.isLogin) {
                                    navController.startLoginActivity()
                                    return@clickable
                                }

                                navController.navigate("myTicketRoute?type=1")
                            } else if (bannerData[index].url == "accapp://my_coin") {
                                if (!UserInfo.isLogin) {
                                    navController.startLoginActivity()
                                    return@clickable
                                }

                                navController.navigate("myTicketRoute?type=0")
                            } else if (bannerData[index].url == "accapp://login") {
                                if (!UserInfo.isLogin) {
                                    navController.startLoginActivity()
                                    return@clickable
                                }
                            } else if (bannerData[index].url == "accapp://send_ticket") {
                                if (!UserInfo.isLogin) {
                                    navController.startLoginActivity()
                                    return@clickable
                                }
                                navController.navigate("toolsRoute")
                            } else if (bannerData[index].url.startsWith("http")) {
                                bannerData[index].let { banner ->
                                    val base64WebTitle =
                                        Base64.encodeToString(
                                            banner.title.toByteArray(),
                                            Base64.URL_SAFE
                                        )
                                    val base64WebUrl = Base64.encodeToString(
                                        banner.url.toByteArray(),
                                        Base64.URL_SAFE
                                    )

                                    navController.navigate("webViewRoute/$base64WebTitle/$base64WebUrl")
                                }
                            } else {
                                bannerData[index].let { banner ->
                                    navController.startActivityBannerOrMsgAction(banner)
                                }
                            }
}

// TextFlipView: onClick of a row
private fun textFlipForeignClick(data: List<ToolData>, pagerState: PagerState, navController: NavHostController) {
                // The action is chosen from the pager's current page rather than the lambda's
                // index, so a tap acts on whichever page has settled.
                if (data[pagerState.currentPage].url.startsWith("accapp://")) {
                    when (data[pagerState.currentPage].url.split("//")[1]) {
                        "more_record" -> navController.navigate("account_cost_record")
                        "myzone" -> {
                            if (!UserInfo.isLogin) {
                                navController.startLoginActivity()
                                return@clickable
                            }
                            navController.navigate("my")
                        }

                        "send_ticket" -> navController.navigate("toolsRoute")
                        "my_ticket" -> {
                            if (!UserInfo.isLogin) {
                                navController.startLoginActivity()
                                return@clickable
                            }
                            navController.navigate("myTicketRoute?type=1")
                        }

                        "my_coin" -> {
                            if (!UserInfo.isLogin) {
                                navController.startLoginActivity()
                                return@clickable
                            }
                            navController.navigate("myTicketRoute?type=0")
                        }

                        "instruction" -> navController.gotoInstructionListActivity()
                        "download" -> navController.gotoDownloadPage()
                        "pay" -> {
                            if (!UserInfo.isLogin) {
                                navController.startLoginActivity()
                                return@clickable
                            }
                            navController.gotoRechargeActivity()
                        }

                        "service" -> navController.gotoOnlineServiceActivity(enableAutoSendMsg = false)
                    }
                } else if (data[pagerState.currentPage].url.startsWith("http")) {
                    // The title may be null here, so orEmpty() encodes an empty title rather than
                    // failing.
                    val base64WebTitle =
                        Base64.encodeToString(
                            data[pagerState.currentPage].title.orEmpty().toByteArray(),
                            Base64.URL_SAFE
                        )
                    val base64WebUrl = Base64.encodeToString(
                        data[pagerState.currentPage].url.toByteArray(),
                        Base64.URL_SAFE
                    )
                    navController.navigate("webViewRoute/$base64WebTitle/$base64WebUrl")
                } else {
                    navController.startActivityBannerOrMsgAction(
                        actionData = data[pagerState.currentPage]
                    )
                }
}
