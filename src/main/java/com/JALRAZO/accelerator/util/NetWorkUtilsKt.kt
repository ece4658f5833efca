package com.JALRAZO.accelerator.util

import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs on the IO dispatcher, so netStr is called on a background thread, and never if a check
 * throws.
 */
fun getNetSting(netStr: (String) -> Unit) {
    MainScope().launch(Dispatchers.IO) {
        var netName:String=""
        try {
            logD("NetworkUtils.isWifiAvailable() : "+NetworkUtils.isWifiAvailable())
            logD("NetworkUtils.isMobileData() : "+NetworkUtils.isMobileData())
            // The combined label applies when both are on. Otherwise the first active one wins,
            // else the no-network label.
            netName = if (NetworkUtils.isWifiAvailable() && NetworkUtils.isMobileData())
                "WiFi + 蜂窝"
            else if (NetworkUtils.isWifiAvailable())
                "WiFi"
            else if (NetworkUtils.isMobileData())
                "蜂窝"
            else
                "没有网络"
            netStr(netName)

        }catch (e:Exception){
            e.printStackTrace()
            logD("error : "+e.message)
        }
    }
}
