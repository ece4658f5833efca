package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.ApiResponseSocks5
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.db.Socks5ReqData
import com.JALRAZO.accelerator.mode.ChargeBtnStrData
import com.JALRAZO.accelerator.mode.ExclusiveData
import com.JALRAZO.accelerator.mode.GameDetailDataV2
import com.JALRAZO.accelerator.mode.GameDetailReq
import com.JALRAZO.accelerator.mode.GameDetailResp
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.mode.OneKeyLoginData
import com.JALRAZO.accelerator.mode.OrderDataV2
import com.JALRAZO.accelerator.mode.OrderReqData
import com.JALRAZO.accelerator.mode.PathReq
import com.JALRAZO.accelerator.mode.PathResp
import com.dalvevan.didi.base.BaseRepository

/**
 * Each service call is an argument, so it runs before safeApiCall is entered, and anything it
 * throws is raised outside that wrapper.
 */
class UserRepository : BaseRepository() {
    suspend fun oneKeyLogin(data: OneKeyLoginData): AAAResult<LoginResultData> =
        safeApiCall(AppClient.service.loginOneKey(data))

    /**
     * The default token is read from UserInfo at each call. A null token becomes the text "null"
     * through toString() and is sent as that.
     */
    suspend fun mobileSubmit(data: OrderReqData, token: String? = UserInfo.token): AAAResult<OrderDataV2> =
        safeApiCall(AppClient.service.mobileSubmit(data, token.toString()))

    /**
     * A null list is passed on unchanged inside PathReq.
     */
    suspend fun getPathList(data: List<Int>?): AAAResult<PathResp> =
        safeApiCall(AppClient.service.getPathList(PathReq(data)))

    suspend fun getChargeBtnStr(): AAAResult<ChargeBtnStrData> =
        safeApiCall(AppClient.service.getChargeStr())

    suspend fun getExclusive(): AAAResult<List<ExclusiveData>> =
        safeApiCall(AppClient.service.getExclusive())

    suspend fun getGameDetail(id: Int): AAAResult<GameDetailResp> =
        safeApiCall(AppClient.service.getGameDetails(GameDetailReq(id)))

    /**
     * The id is sent as decimal text, so 42 goes out as "42".
     */
    suspend fun getGameDetailV2(id: Int): AAAResult<GameDetailDataV2> =
        safeApiCall(AppClient.service.getGameDetailV2(id.toString()))

    /**
     * Socks5 calls use safeApiCallSocks5 because their response type is ApiResponseSocks5.
     */
    suspend fun getSocks5Info3(data: Socks5ReqData): AAAResult<ApiResponseSocks5> =
        safeApiCallSocks5(AppClient.service.getSocks5Info(data))

    suspend fun getSocks5Info1(data: Socks5ReqData): AAAResult<ApiResponseSocks5> =
        safeApiCallSocks5(AppClient.service.getSocks5Info1(data))

}
