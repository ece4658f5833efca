package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.mode.CheckLogoutCodeReq
import com.JALRAZO.accelerator.mode.CnGameListReq
import com.JALRAZO.accelerator.mode.GameColumRespData
import com.JALRAZO.accelerator.mode.GameListReq
import com.JALRAZO.accelerator.mode.GetWxBindRespData
import com.JALRAZO.accelerator.mode.LogoutSendCodeReq
import com.JALRAZO.accelerator.mode.MoreGameListReq
import com.JALRAZO.accelerator.mode.ServerData
import com.dalvevan.didi.base.BaseRepository

class UserRepository: BaseRepository() {

    /**
     * 根据标签ID获取游戏列表
     */
    suspend fun getGameListByColumID(
        id: Int,
        page: Int = 1
    ): AAAResult<List<GameColumRespData>> {
        // page defaults to 1, so callers that omit it get the first page.
        val data = MoreGameListReq(id, page)
        return safeApiCall(AppClient.service.getGameListByColumID(data))
    }

    /**
     * 根据类型获取国内外游戏列表
     */
    suspend fun getCnForGameList(
        type: Int,
        page: Int = 1
    ): AAAResult<List<ServerData>> {
        // page and type are both Int, so named arguments keep a reordered constructor from
        // silently swapping them.
        val data = CnGameListReq(page = page, type = type)
        return safeApiCall(AppClient.service.getCnForeignGameList(data))
    }

    /**
     * 刷新token
     */
    suspend fun refreshToken(): AAAResult<Any> =
        safeApiCall(AppClient.service.refreshToken())

    /**
     * 根据栏目名称获取游戏列表
     */
    suspend fun getGameListByTypeName(
        columnName: String,
        page: Int = 1
    ): AAAResult<List<GameColumRespData>> {
        val data = GameListReq(columnName, page)
        return safeApiCall(AppClient.service.getGameListByTypeName(data))
    }


    /**
     * 退出登录
     */
    suspend fun logout(): AAAResult<Any> =
        safeApiCall(AppClient.service.logout())

    /**
     * 注销发送验证码
     */
    suspend fun logoutSendCode(
        phone: String,
        ticket: String = "",
        randstr: String = "",
    ): AAAResult<Any> {
        // ticket and randstr default to empty strings, so a caller without them still sends both
        // fields, empty.
        val data = LogoutSendCodeReq(phone = phone, ticket = ticket, randstr = randstr)
        return safeApiCall(AppClient.service.logoutSendCode(data))
    }

    /**
     * 注销验证
     */
    suspend fun checkLogoutCode(
        phone: String,
        code: String
    ): AAAResult<Any> {
        // phone and code are both String; named arguments keep them from being swapped.
        val data = CheckLogoutCodeReq(phone = phone, code = code)
        return safeApiCall(AppClient.service.checkLogoutCode(data))
    }

    /**
     * 获取微信绑定状态
     */
    suspend fun getWxBindState(): AAAResult<GetWxBindRespData> =
        safeApiCall(AppClient.service.getWxBindState())

}
