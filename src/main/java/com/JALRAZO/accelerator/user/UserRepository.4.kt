package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.mode.AddGame
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.GameColumRespData
import com.JALRAZO.accelerator.mode.GoogleHelperData
import com.JALRAZO.accelerator.mode.NoticeReqData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.SysMessageData
import com.JALRAZO.accelerator.mode.UnBindReq
import com.dalvevan.didi.base.BaseRepository
import com.dalvevan.didi.mode.BuriedPointReq

/**
 * Wraps the user-related API calls (unbinding, third-party account binding,
 * appointments, notices and game columns) and passes each response through
 * safeApiCall.
 */
class UserRepository:BaseRepository() {

    //app账号解绑
    suspend fun unBind(type: String): AAAResult<Any> {
        // The type string is sent wrapped in an UnBindReq body, not as a bare parameter.
        return safeApiCall(AppClient.service.unBind(UnBindReq(type)))
    }

    //第三方平台账号绑定：微信
    suspend fun bindWx(code:String):AAAResult<Any>{
        return safeApiCall(
            AppClient.service.bingWx(code)
        )
    }

    //qq 绑定
    suspend fun bindQQ(access_token:String):AAAResult<Any>{
        return safeApiCall(
            AppClient.service.bindQQ(access_token)
        )
    }

    //工具获取谷歌分流线路数据
    suspend fun getGoogleHelper():AAAResult<GoogleHelperData>{

        return safeApiCall(
            AppClient.service.getGoogleHelper()
        )
    }

    //预约游戏列表
    suspend fun getAppointmentList(data:AppointmentGameReq):AAAResult<List<ServerData>>{
        return safeApiCall(AppClient.service.getAppointmentList(data))
    }

    suspend fun buriedPoint(data: BuriedPointReq):AAAResult<Any>{
        return safeApiCall(AppClient.service.buriedPoint(data))
    }

    //预约游戏
    suspend fun addGame(add: AddGame): AAAResult<Any> {
        // Only this call sends the user token and gives safeApiCall its own failure text, "预约失败".
        // If the token is null, toString() sends the literal text "null" rather than failing here.
        return safeApiCall(AppClient.service.addGame(add,UserInfo.token.toString()), "预约失败")
    }

    //获取机场所有公告
    suspend fun getOfficeNotice(type:Int):AAAResult<SysMessageData>{
        // The second NoticeReqData argument is always 1 here; only the notice type varies between
        // calls.
        return safeApiCall(AppClient.service.getOfficeNotice(data =NoticeReqData(type,1)))
    }

    //后台游戏分类 ，列表
    suspend fun getGameColum():AAAResult<List<GameColumRespData>>{
        return safeApiCall(AppClient.service.getGameColum())
    }
}
