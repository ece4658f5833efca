package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.db.AllSupportGames
import com.JALRAZO.accelerator.mode.ApplyBlackListResp
import com.JALRAZO.accelerator.mode.ApplyGameReqData
import com.JALRAZO.accelerator.mode.CheckAuthResultData
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.JALRAZO.accelerator.mode.TransBallGamesListResp
import com.dalvevan.didi.base.BaseRepository

/**
 * Each method wraps one service call in safeApiCall and returns its AAAResult.
 */
class UserRepository: BaseRepository() {

    suspend fun getHeartBeat(token: String):AAAResult<LoginResultData>{
        return safeApiCall(AppClient.service.heartBeat(token))
    }

    /**
     * The service takes type before phone, unlike this signature, so keep the positional order
     * below matched to the service. Only this method passes its own failure message to
     * safeApiCall.
     */
    suspend fun sendCode(phone: String,ticket:String="",randstr:String="",type:String="android_phone_login") : AAAResult<Any> {
        return safeApiCall(AppClient.service.sendCode(type, phone,ticket,randstr), "发送失败")
    }

    suspend fun getAllSupportGames(): AAAResult<List<AllSupportGames>> {
        return safeApiCall(AppClient.service.getAllSupportGames())
    }

    suspend fun login(phone: String, code: String): AAAResult<LoginResultData> {
        // Named arguments keep phone and code, both strings, from being swapped if the service's
        // parameter order changes.
        return safeApiCall(AppClient.service.login(phone=phone, code=code))
    }

    suspend fun nameAuthCheck(): AAAResult<CheckAuthResultData> {
        return safeApiCall(AppClient.service.checkNameAuth())
    }

    suspend fun nameAuth(data: RealNameAuthReqData): AAAResult<Any> {
        return safeApiCall(AppClient.service.nameAuth(data = data))
    }

    suspend fun applyGame(data:ApplyGameReqData):AAAResult<Any>{
        return safeApiCall(AppClient.service.applyGame(data))
    }

    suspend fun getApplyBlackList():AAAResult<List<ApplyBlackListResp>>{
        return safeApiCall(AppClient.service.getApplyBlackList())
    }

    suspend fun getTransBallGameList() : AAAResult<List<TransBallGamesListResp>> {
        return safeApiCall(AppClient.service.getTransBallGames())
    }


}
