/*
 * A single shared collector for heartbeat login results. Each non-null result goes to
 * checkResultCS, whose block refreshes the stored user information from the returned login data.
 * Null values are skipped.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.user.refreshHeartbeatInfo
import com.JALRAZO.accelerator.util.checkResultCS
import kotlinx.coroutines.flow.FlowCollector

object HeartBeatCollector : FlowCollector<AAAResult<LoginResultData>?> {
    override suspend fun emit(value: AAAResult<LoginResultData>?) {
        value?.checkResultCS {loginResultData ->
            //心跳刷新用户信息
            refreshHeartbeatInfo(loginResultData)
        }
    }
}
