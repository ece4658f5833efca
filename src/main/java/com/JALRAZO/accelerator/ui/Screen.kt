/*
 * Holds the route names used by navigation. Each screen is reached by navigating to its string,
 * sometimes with extra path segments appended, as is done with the web view route.
 */
package com.JALRAZO.accelerator.ui

object Screen {
	const val login = "login"
	const val main = "main"
	const val xieyi = "xieyi"
	const val webView = "webView"
	const val accelerate = "accelerate"
	const val transBallInfo = "transBallInfo"
	const val applyGameList = "applyGamelist"
	/**
	 * Navigation matches the string value, not the constant name, so routes must use the casing
	 * written here.
	 */
	const val applyTransList = "applyTransList"
	const val downLoadList = "downLoadList"
	const val launch = "launch"
	const val gameDetail = "gameDetails"
	const val duckConfig = "duckConfig"
	const val videoPlay = "videoPlay"
	const val finishInstall = "finishInstall"
	const val duckPlayWay = "duckPlayWay"
	const val setting = "setting"
	const val accountSafe = "accountSafe"
	const val search = "search"
	const val useHistory = "useHistory"
	const val chargeHistory = "chargeHis"
	const val msgCenter = "msgCenter"
	const val helpCenterDetail = "helpCenterDetails"
	const val helpCenter = "helpCenter"
	const val msgDetailPage = "msgDetailPage"
	const val feedBack = "FeedBackPage"
	const val userInfo = "userInfo"
	const val codeExchange = "codeExchange"
	const val pubgPage = "pubgPage"
	const val activityCenter = "activityCenter"
	const val userPubgGiftPage = "userPubgGiftPage"
	const val about = "about"
	const val aimSetting = "aimSetting"
	const val buyNeedKnows = "buyNeedKnows"
	const val bindPhone = "bindPhone"
	const val accountDestory = "accountDestory"
	const val charge = "charge"
	const val setAutoStopTime = "setAutoStopTime"
	const val moreList = "morelist"
	/**
	 * Unlike the plain route names, this is a full URI, suited to matching a deep link rather than
	 * a route.
	 */
	const val accPageDeeplink = "accapp://www.accapp.example/acc"
	const val officeVideo = "officeVideo"
}
