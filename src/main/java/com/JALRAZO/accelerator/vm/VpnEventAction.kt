/*
 * Logs every event raised by the VPN client, together with its three extras.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.logD

object VpnEventAction : (String, String, String, String) -> Unit {
    override fun invoke(action: String, ex1: String, ex2: String, ex3: String) {
        logD("打点 ： $action $ex1 $ex2 $ex3")
        // Only a block_ip event stores ex1 in the shared nodeTempList. Any other action is only
        // logged.
        if (action == "block_ip") {
            logD("nodeBlockList add  : $ex1")
            nodeTempList.add(ex1)
        }
    }
}
