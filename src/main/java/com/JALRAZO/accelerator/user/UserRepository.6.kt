package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.mode.CommonProblemData
import com.JALRAZO.accelerator.mode.CommonProblemReqData
import com.JALRAZO.accelerator.mode.DuckConfigData
import com.JALRAZO.accelerator.mode.GameServerReq
import com.JALRAZO.accelerator.mode.GetNewGameActivitiesReq
import com.JALRAZO.accelerator.mode.QQInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.ToolDataResult
import com.JALRAZO.accelerator.mode.ToolDataResultV2
import com.JALRAZO.accelerator.mode.TransBallConfigReq
import com.JALRAZO.accelerator.mode.TransBallConfigResp
import com.JALRAZO.accelerator.mode.TransballListRespData
import com.JALRAZO.accelerator.mode.UseTransballRespData
import com.JALRAZO.accelerator.mode.gameToolReq
import com.dalvevan.didi.base.BaseRepository

/**
 * Each method makes one request on AppClient.service and passes the response to safeApiCall from
 * BaseRepository, so every result comes back as an AAAResult.
 */
class UserRepository : BaseRepository() {
    suspend fun useTransBall(): AAAResult<UseTransballRespData> {
        // The request finishes before safeApiCall is entered, so an exception thrown by the call
        // itself reaches the caller rather than passing through safeApiCall; every method here
        // keeps this order.
        val response = AppClient.service.useTransBall()
        return safeApiCall(response)
    }

    suspend fun getTransBallConfig(data: TransBallConfigReq): AAAResult<TransBallConfigResp> {
        val response = AppClient.service.getTransBallConfig(data)
        return safeApiCall(response)
    }

    suspend fun getTransBallList(): AAAResult<TransballListRespData> {
        val response = AppClient.service.getTransBallProducts()
        return safeApiCall(response)
    }

    suspend fun getDuckConfig(): AAAResult<List<DuckConfigData>> {
        val response = AppClient.service.getDuckConfig()
        return safeApiCall(response)
    }

    /**
     * The id list goes into GameServerReq unchanged, and an empty list is sent as is.
     */
    suspend fun getAreaServer(id: List<Int>): AAAResult<List<ServerData>> {
        val response = AppClient.service.getAreaServer(GameServerReq(id))
        return safeApiCall(response)
    }

    suspend fun getGamesActivities(ids: List<Int>): AAAResult<List<ToolDataResult>> {
        val response = AppClient.service.getGameActivityInfo(GetNewGameActivitiesReq(ids))
        return safeApiCall(response)
    }

    suspend fun getGamesTools(ids: List<Int>): AAAResult<List<ToolDataResultV2>> {
        val response = AppClient.service.getGameToolsInfo(req = gameToolReq(ids))
        return safeApiCall(response)
    }

    suspend fun commonProblem(id: Int): AAAResult<CommonProblemData> {
        val response = AppClient.service.commonProblem(CommonProblemReqData(id))
        return safeApiCall(response)
    }

    suspend fun getQQInfo(): AAAResult<QQInfo> {
        val response = AppClient.service.getQQInfo()
        return safeApiCall(response)
    }
}
