/*
 * Reacts to system package broadcasts for games. On install, it deletes the matching downloaded
 * archive and unzip folder, removes the download record, opens the finish-install screen and then
 * refreshes that game's local entry; an update only triggers the refresh. On uninstall, it stops
 * the VPN if that game is being accelerated, drops it from the cached local package list and
 * deletes its accelerated-game records. Each branch runs its database work in a new MainScope
 * coroutine, and no branch runs until hasIntoApp is true.
 */
package com.JALRAZO.accelerator.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.hasIntoApp
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.updateSingleLocalGameByName
import com.JALRAZO.accelerator.vm.accGameDetail
import com.JALRAZO.accelerator.vm.accState
import com.JALRAZO.accelerator.vm.stopVpnService
import com.blankj.utilcode.util.FileUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Broadcasts that arrive before hasIntoApp is set are dropped entirely, so an install in
        // that window leaves its download files and record in place.
        if (!hasIntoApp.value) return
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // The intent data is a package URI, so schemeSpecificPart gives the bare package
                // name; it is null when the intent carries no data.
                val packageName = intent.data?.schemeSpecificPart
                logD("安装成功$packageName")
                val job = MainScope().launch {
                    val allDownLoadGames = downLoadInfoDao()?.getAll()
                    allDownLoadGames?.forEach {
                        // Matching is by exact package name, and every matching download record is
                        // cleaned up, not only the first.
                        val isFinishInstall = it?.packageName?.contentEquals(packageName.toString()) == true
                        if (isFinishInstall) {
                            FileUtils.delete(FileUtils.getFileByPath(DownloadGameUtil.getGamePath(it)))
                            FileUtils.delete(FileUtils.getFileByPath(DownloadGameUtil.getUnzipDir(it.id)))
                            downLoadInfoDao()?.delete(it)
                            // Navigation is switched to the main dispatcher; launchSingleTop stops
                            // a second copy of the finish screen stacking on top if the same route
                            // is already showing.
                            withContext(Dispatchers.Main) {
                                MainActivity.appNavController?.navigate("finishInstall/${it.id}") {
                                    launchSingleTop = true
                                }
                            }
                        }
                    }
                    packageName?.let {
                        updateSingleLocalGameByName(packageName)
                    }
                }
                job.invokeOnCompletion {
                    job.cancel()
                }
            }
            Intent.ACTION_PACKAGE_REPLACED -> {
                val packageName = intent.data?.schemeSpecificPart
                logD("更新成功$packageName")
                val job = MainScope().launch {
                    packageName?.let {
                        updateSingleLocalGameByName(packageName)
                    }
                }
                job.invokeOnCompletion {
                    job.cancel()
                }
            }
            Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                // A removal flagged EXTRA_REPLACING is part of an update, which
                // ACTION_PACKAGE_REPLACED handles, so the cache and acceleration records are kept.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                val packageName = intent.data?.schemeSpecificPart
                logD("卸载成功$packageName")
                var packageInfo: PackageInfo? = null
                // Only a package already in allLocalPackages leads to the VPN check and cache
                // removal; the database cleanup below runs even when none is found.
                for (packageInfos in MainActivity.allLocalPackages) {
                    if (packageInfos.packageName == packageName) {
                        packageInfo = packageInfos
                        break
                    }
                }
                packageInfo?.let {
                    //判断卸载的游戏是否正在加速
                    val connectedPackage = accGameDetail?.game_info?.game_package
                    // The VPN is stopped only when the removed package is the one currently
                    // accelerated and the connection state is Success.
                    if (connectedPackage == packageName && accState.value == AccState.Success) {
                        val stopVpnJob = MainScope().launch {
                            stopVpnService()
                        }
                        stopVpnJob.invokeOnCompletion {
                            stopVpnJob.cancel()
                        }

                    }

                    MainActivity.allLocalPackages.remove(it)
                }

                val job = MainScope().launch {
                    // The list is read once, and each row whose game_package equals the removed
                    // name is deleted.
                    gameAccListDao()?.getAllList()?.forEach { accGame ->
                        if (packageName == accGame.game_package) {
                            gameAccListDao()?.delete(accGame)
                        }
                    }
                }
                job.invokeOnCompletion {
                    job.cancel()
                }
            }
            else -> {}
        }
    }
}
