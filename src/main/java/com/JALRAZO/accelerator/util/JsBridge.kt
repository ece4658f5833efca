/*
 * JsBridge gives WebView JavaScript one entry point, and it routes each call by its function name.
 * The two payment names submit an order through UserRepository on an IO coroutine, then pass the
 * returned order to the Alipay or WeChat SDK and report the outcome with toasts. The verification
 * names forward to callback properties that the host must assign before the page calls them. The
 * remaining names open customer service or switch the shared bottom sheet state.
 */
package com.JALRAZO.accelerator.util

import android.webkit.JavascriptInterface
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.mode.OrderReqData
import com.JALRAZO.accelerator.user.BottomSheetType
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.bottomSheetType
import com.JALRAZO.accelerator.user.bsShow
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JsBridge {
    /**
     * The verification callbacks stay null until the host assigns them, and they are invoked with
     * a safe call, so a call that arrives earlier is silently dropped.
     */
    var verification_ready: (() -> Unit)? = null
    var verification_success: ((access_id: String) -> Unit)? = null
    var verification_close: (() -> Unit)? = null
    /**
     * WebView runs JavascriptInterface methods on its own background thread, not the main thread.
     * A function name that matches no branch does nothing.
     */
    @JavascriptInterface
    fun invokedNativeFunc(funName: String, params: String, callBackName: String?) {
        logD("网站调用客户端的方法 $funName $params $callBackName")
        when (funName) {
            "h5alipay" -> {
                MainScope().launch(Dispatchers.IO) {
                    try {
                        // params must be an integer string because it becomes the order's numeric
                        // argument. Otherwise toInt throws, and the empty catch below absorbs it,
                        // so the page gets no response.
                        val res = UserRepository().mobileSubmit(
                            OrderReqData(
                                "mobile",
                                "ali_mobile",
                                params.toInt(),
                                UserInfo.userId,
                                0f
                            )
                        )
                        res?.apply {
                            // The block receives the response payload as it, which may be null.
                            checkResultCS(res) {
                                // payV2 blocks until the Alipay flow ends and returns a status
                                // map, which is why it runs on the IO dispatcher rather than on
                                // Main.
                                val alipaySign = PayTask(MainActivity.mainActivity).payV2(
                                    it?.ret,
                                    true
                                )
                                logD("result : $alipaySign")
                                // Only "9000" takes the success branch. Any other status shows
                                // nothing if a memo is present, because that Main block is empty,
                                // and shows the cancel toast only if memo is absent.
                                if (alipaySign["resultStatus"] != "9000") {
                                    alipaySign["memo"]?.apply {
                                        withContext(Dispatchers.Main) {
                                        }
                                    } ?: run {
                                        withContext(Dispatchers.Main) {
                                            toast("支付取消")
                                        }
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        toast("支付成功")
                                    }
                                    // refreshHeartBeat runs after switching back from Main, so it
                                    // runs in the IO coroutine.
                                    refreshHeartBeat()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            "h5wxpay" -> {
                MainScope().launch(Dispatchers.IO) {
                    try {
                        val res = UserRepository().mobileSubmit(
                            OrderReqData(
                                "mobile",
                                "wx_mobile",
                                params.toInt(),
                                UserInfo.userId,
                                0f
                            )
                        )
                        res?.apply {
                            // The first lambda is the failure path, and it shows an order-fetch
                            // failure toast.
                            checkResultCS(res, {
                                withContext(Dispatchers.Main) {
                                    toast("获取订单失败")
                                }
                            }) {
                                it?.apply {
                                    logD("createWechatpayOrder:$this")
                                    // The API is created with a null app id and then registered
                                    // with the order's appId before the request is sent. The
                                    // response fields map onto PayReq: sn becomes partnerId, and
                                    // pack becomes packageValue.
                                    val api = WXAPIFactory.createWXAPI(App.CONTEXT, null)
                                    if (api.isWXAppInstalled) {
                                        api.registerApp(appId)
                                        val req = PayReq()
                                        req.appId = appId
                                        req.partnerId = sn
                                        req.prepayId = prepayId
                                        req.packageValue = pack
                                        req.nonceStr = nonceStr
                                        req.timeStamp = timeStamp
                                        req.sign = sign
                                        api.sendReq(req)
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            toast("没有安装微信")
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

            }

            "verification_ready" -> verification_ready?.invoke()
            "verification_success" -> verification_success?.invoke(params)
            "verification_close" -> verification_close?.invoke()
            "kefu" -> CustomerServiceHelper.startHelperPage()
            "showTransBallGameList" -> {
                // The type is set before bsShow so the sheet opens with the game list content.
                bottomSheetType.value = BottomSheetType.TransApplyGameList
                bsShow.value = true
            }
        }
    }
}
