package com.JALRAZO.accelerator.ui

/**
 * This shares its name with the platform class, so that type is fully qualified here.
 */
data class PackageInfo(
	var packageInfo: android.content.pm.PackageInfo,
	var isBlack: Boolean = false,   //是否在黑名单里面
)

/**
 * The app's label as the launcher shows it.
 */
fun android.content.pm.PackageInfo.getLocalName(): String =
	applicationInfo?.loadLabel(com.JALRAZO.accelerator.App.CONTEXT.packageManager).toString()
