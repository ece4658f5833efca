package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.mode.ActivityMsgData
import com.JALRAZO.accelerator.mode.GetProduct
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.mode.UnReadRespData
import com.JALRAZO.accelerator.mode.UpdateQQData
import com.dalvevan.didi.base.BaseRepository

/**
 * 数据模块
 */

class UserRepository : BaseRepository() {

    suspend fun bindPhone(phone: String, code: String, token: String): AAAResult<LoginResultData> {

        // Each method routes its service call through safeApiCall, so callers receive an AAAResult
        // rather than the raw response.
        return safeApiCall(AppClient.service.bindPhone(phone = phone, code = code, token = token))
    }

    suspend fun qqlogin(access_token: String): AAAResult<LoginResultData> {
        return safeApiCall(AppClient.service.qqLogin(access_token = access_token))
    }

    suspend fun updateQQInfo(qqData: UpdateQQData): AAAResult<LoginResultData> {
        return safeApiCall(AppClient.service.updateQQ(updateQQData = qqData))
    }

    suspend fun weChatlogin(code: String): AAAResult<LoginResultData> {
        return safeApiCall(AppClient.service.weChatlogin(code = code))
    }

    suspend fun Alilogin(code: String): AAAResult<LoginResultData> {
        return safeApiCall(AppClient.service.aliLogin(code = code))
    }

    /**
     * The payload is typed Any?, so callers get no compile-time shape and may receive null; check
     * or cast before use.
     */
    suspend fun getAliAuthInfo(): AAAResult<Any?> {
        return safeApiCall(AppClient.service.getAliAuthInfo())
    }

    suspend fun productList(type: Int): AAAResult<List<Product>> {

        // The type is wrapped in a GetProduct object so the service receives it as one request
        // argument, not a bare Int.
        val product = GetProduct(type)
        return safeApiCall(AppClient.service.productList(product))
    }

    suspend fun getActivityMsg(): AAAResult<List<ActivityMsgData>> {
        return safeApiCall(AppClient.service.getActivityMsg())
    }

    suspend fun getUnRead(): AAAResult<UnReadRespData> {
        return safeApiCall(AppClient.service.getUnRead())
    }
}
