/*
 * Holds an app's ApplicationInfo with a checked flag marking it for proxying.
 */
package com.JALRAZO.accelerator.ui

import android.content.pm.ApplicationInfo

data class PackageData(
	var isChecked: Boolean,    //是否勾选 选中代理
	var applicationInfo: ApplicationInfo
)
