package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.BackMoneyResp
import com.JALRAZO.accelerator.mode.CdnDownloadUrlReq
import com.JALRAZO.accelerator.mode.CdnDownloadUrlResp
import com.JALRAZO.accelerator.mode.ChargeHistoryData
import com.JALRAZO.accelerator.mode.CodeExchangeReqData
import com.JALRAZO.accelerator.mode.CodeExchangeRespData
import com.JALRAZO.accelerator.mode.IndependentIpHistoryData
import com.JALRAZO.accelerator.mode.IpOrderReqData
import com.JALRAZO.accelerator.mode.IpPackageData
import com.JALRAZO.accelerator.mode.OrderDataV2
import com.JALRAZO.accelerator.mode.OrderListReqData
import com.JALRAZO.accelerator.mode.ReadMsgReqData
import com.dalvevan.didi.base.BaseRepository

/**
 * Each method wraps one AppClient.service call in safeApiCall, so callers get an AAAResult. The
 * service call runs while the argument is evaluated, before safeApiCall is entered.
 */
class UserRepository : BaseRepository() {

    /**
     * type and id are sent together as one ReadMsgReqData, in that order.
     */
    suspend fun readMsg(type: Int, id: Int): AAAResult<Any> {
        return safeApiCall(
            AppClient.service.readMsg(data = ReadMsgReqData(type, id))
        )
    }

    suspend fun getActivityCenterData(): AAAResult<ActivityGetData> {
        return safeApiCall(
            AppClient.service.getActivityCenterData()
        )
    }

    /**
     * Only this method passes UserInfo.token explicitly. It is read each time the method is
     * called, so the token current at that moment is sent.
     */
    suspend fun getOrderList(data: OrderListReqData): AAAResult<ChargeHistoryData> {
        return safeApiCall(
            AppClient.service.getOrderList(UserInfo.token, data)
        )
    }

    suspend fun codeExchange(data: CodeExchangeReqData): AAAResult<CodeExchangeRespData> {
        return safeApiCall(
            AppClient.service.codeExchange(data)
        )
    }

    suspend fun getIpProducts(): AAAResult<IpPackageData> {
        return safeApiCall(
            AppClient.service.getIpPackage()
        )
    }

    suspend fun ipSubmit(data: IpOrderReqData): AAAResult<OrderDataV2> {
        return safeApiCall(
            AppClient.service.ipSubCommit(data)
        )
    }

    suspend fun getIndependenceIpHis(): AAAResult<List<IndependentIpHistoryData>> {
        return safeApiCall(
            AppClient.service.getIndependenceIpHistory()
        )
    }

    suspend fun getBackMoney(): AAAResult<BackMoneyResp> {
        return safeApiCall(
            AppClient.service.getBackMoney()
        )
    }

    /**
     * pkg is wrapped in a CdnDownloadUrlReq before sending.
     */
    suspend fun getDownloadCdnUrl(pkg: String): AAAResult<CdnDownloadUrlResp> {
        return safeApiCall(
            AppClient.service.getDownloadCdnUrl(CdnDownloadUrlReq(pkg))
        )
    }
}
