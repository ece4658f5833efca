package com.JALRAZO.accelerator.ui

/**
 * This shares its name with the platform class, so that type is fully qualified here.
 */
data class PackageInfo(
	var packageInfo: android.content.pm.PackageInfo,
	var isBlack: Boolean = false,   //是否在黑名单里面
)
