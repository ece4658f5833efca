/*
 * Predicate that keeps only packages whose flags lack FLAG_SYSTEM; the !! throws if
 * applicationInfo is null.
 */
package com.JALRAZO.accelerator.vm

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

internal val UserAppFilter: (PackageInfo) -> Boolean = {
    (it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0
}
