/*
 * Handles WeChat payment results sent to this activity. A result with errCode 0 clears
 * productList, calls refreshHeartBeat and shows a success toast. Code -2 shows only a cancel
 * toast, and any other code is only logged. The activity finishes after each result.
 */
package com.JALRAZO.accelerator.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.JALRAZO.accelerator.ui.productList
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Like onCreate, this sends the new intent to the SDK, and the api!! relies on onCreate
        // having created the handle.
        api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}

    override fun onResp(baseResp: BaseResp) {
        logD("baseResp  errCode: " + baseResp.errCode)
        logD("baseResp  errStr: " + baseResp.errStr)
        logD("baseResp  transaction: " + baseResp.transaction)
        logD("baseResp  openId: " + baseResp.openId)
        // The values 0 and -2 are BaseResp.ErrCode.ERR_OK and ERR_USER_CANCEL; any other failure
        // shows no toast.
        if (baseResp.errCode == 0) {
            productList.value = listOf()
            refreshHeartBeat()
            toast("支付成功")
        }
        if(baseResp.errCode == -2){
            toast("取消了支付")
        }
        finish()
    }
}
