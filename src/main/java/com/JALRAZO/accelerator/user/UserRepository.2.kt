package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.ApiResponseSocks5
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.db.Socks5ReqData
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.AppConfig
import com.JALRAZO.accelerator.mode.AppStartConfig
import com.JALRAZO.accelerator.mode.ConfigData
import com.JALRAZO.accelerator.mode.GonggaoResp
import com.JALRAZO.accelerator.mode.IsSupportDownloadResp
import com.JALRAZO.accelerator.mode.NodesData
import com.JALRAZO.accelerator.mode.NodesReq
import com.JALRAZO.accelerator.mode.SearchGameReq
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.dalvevan.didi.base.BaseRepository
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Every suspend method here passes its service call to a BaseRepository wrapper and returns an
 * AAAResult. getIpAndDomain is the only method that returns the raw call.
 */
class UserRepository : BaseRepository() {

    suspend fun getSocks5Info2(data: Socks5ReqData): AAAResult<ApiResponseSocks5> {
        return safeApiCallSocks5(AppClient.service.getSocks5Info2(data))
    }

    suspend fun getNodes(id: Int, gameId: Int): AAAResult<List<NodesData>> {
        // NodesReq takes a list of ids, but this method always sends exactly one.
        return safeApiCall(
            AppClient.service.getNodes(
                NodesReq(listOf(id), gameId = gameId)
            )
        )
    }

    suspend fun hotGameList(): AAAResult<List<ServerData>> =
        safeApiCall(AppClient.service.hotGameList())

    suspend fun searchGame(keyWord: String): AAAResult<List<ServerData>> =
        safeApiCall(AppClient.service.searchGame(SearchGameReq(keyWord)))

    /**
     * Returns a Retrofit Call that has not run yet. No request is made until the caller runs
     * execute or enqueue, and its failures are not wrapped in AAAResult.
     */
    fun getIpAndDomain(): Call<ResponseBody> = AppClient.service.getIpAndDomain()

    suspend fun isSupportDownload(): AAAResult<IsSupportDownloadResp> =
        safeApiCall(AppClient.service.isSupportDownload())

    suspend fun getGonggao(): AAAResult<GonggaoResp> = safeApiCall(AppClient.service.getGonggao())

    suspend fun getAppStartConfig(data: AppConfig): AAAResult<List<ConfigData<AppStartConfig>>> =
        safeApiCall(AppClient.service.getAppStartConfig(data))

    // 获取更新版本
    suspend fun updateV2(): AAAResult<UpdateV2Data> =
        safeApiCall(AppClient.service.getUpdateV2(), "获取更新失败")

    suspend fun activityGet(type: Int): AAAResult<ActivityGetData> =
        safeApiCall(AppClient.service.activityGet(type))

}
