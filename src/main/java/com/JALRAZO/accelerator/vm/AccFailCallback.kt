/*
 * Reports a failed server request to accFail with the current node's name and IP.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.ServerData

/**
 * 服务器请求失败回调：把失败信息与当前节点的名称、IP 交给 [accFail]。
 */
class AccFailCallback(
    private val gameData: ServerData,
) : (String) -> Unit {

    override fun invoke(errorMsg: String) {
        // If node is null, the text becomes "null null".
        accFail(gameData, "dbServer 请求失败 $errorMsg", "${node?.name} ${node?.ip}")
    }
}
