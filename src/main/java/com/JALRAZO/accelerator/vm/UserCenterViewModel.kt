/*
 * Holds the user-center screen state and fills it from UserRepository requests. Most loaders start
 * a coroutine through the inherited launch and call one repository method. On AAAResult.Success
 * they copy non-null data into a Compose state or MutableStateFlow that the UI reads. A null
 * result or null data leaves the earlier value in place. Some results go to top-level state
 * outside the class: productList, sVipProductList, bindWxState and AllBackMoney. The Alipay flow
 * submits an order for the product held in selectedProduct, runs PayTask, and refreshes the
 * heartbeat after a success.
 */
package com.JALRAZO.accelerator.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.JALRAZO.accelerator.mode.Product
import androidx.compose.runtime.mutableStateListOf
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ActivityMsgData
import com.JALRAZO.accelerator.mode.ChargeHistoryData
import com.JALRAZO.accelerator.mode.CommonProblemData
import com.JALRAZO.accelerator.mode.IpPackageData
import com.JALRAZO.accelerator.mode.OrderListReqData
import com.JALRAZO.accelerator.mode.OrderReqData
import com.JALRAZO.accelerator.mode.PubgMyGiftListData
import com.JALRAZO.accelerator.mode.PubgProduct
import com.JALRAZO.accelerator.mode.QQInfo
import com.JALRAZO.accelerator.mode.SysMessageData
import com.JALRAZO.accelerator.mode.TransBallGamesListResp
import com.JALRAZO.accelerator.mode.UseLogData
import com.JALRAZO.accelerator.ui.bindWxState
import com.JALRAZO.accelerator.ui.productList
import com.JALRAZO.accelerator.ui.sVipProductList
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.AllBackMoney
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.alipay.sdk.app.PayTask
import com.dalvevan.didi.base.BaseGameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Top-level state that any file importing it can read or write. createAliPayOrder reads its id
 * only when the order is built, so with nothing selected the order carries a null product id.
 */
var selectedProduct: MutableState<Product?> = mutableStateOf<Product?>(null)

class UserCenterViewModel : BaseGameViewModel() {

    // Created on first access, which is the first repository call made by any method below.
    private val userRepository by lazy {
        UserRepository()
    }

    // A snapshot list that is cleared and refilled in place rather than replaced, so observers see
    // each change.
    var aqList = mutableStateListOf<CommonProblemData.Problem>()
    var qqInfo = mutableStateOf<QQInfo?>(null)
    // Replaced whole by getTransBallProduct when the response carries a list; a null list keeps
    // the earlier products.
    val transBallProductList = MutableStateFlow<List<Product>>(emptyList())
    // Filled from remind_count in the same response as transBallProductList, but set independently
    // of it.
    var transBallcount = mutableStateOf(0)

    // Selection state read by the UI; no method in this class writes it. The server name starts as
    // the placeholder text shown before a choice is made.
    var selectDuxiangGame = mutableStateOf<IpPackageData.Games?>(null)
    var selectDuxiangServerName = mutableStateOf("选择区服")

    var isUseYue = mutableStateOf(false)


    // Product type codes: getChargeProduct sends a response to productList for 31 and to
    // sVipProductList for 32.
    val SVIP_TYPE = 32
    val VIP_TYPE = 31
    fun commonProblem(id: Int) {
        // Cleared before the request starts, so the list stays empty while loading and after an
        // Error.
        aqList.clear()
        launch {
            val result = userRepository.commonProblem(id)
            // the result is handled on the main thread, also when it is null
            withContext(Dispatchers.Main) {
                when (result) {
                    is AAAResult.Success -> {
                        logD("commonProblem:" + result.data)
                        aqList.addAll(result.data?.list!!)
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                    else -> {}
                }
            }
        }
    }

    fun unbindWx() {
        launch {
            // A null result from unBind is ignored; only Success shows the toast and changes the
            // shared bindWxState.
            userRepository.unBind("wx")?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        toast("解绑成功")
                        bindWxState.value = "未绑定"
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }
    fun unbindQQ() {
        launch {
        }
    }

    fun createAliPayOrder() {
        launch {

                // The order is built from the fixed channel strings, the selected product's id,
                // the current UserInfo.userId and 0f.
                userRepository.mobileSubmit(
                    OrderReqData(
                        "mobile",
                        "ali_mobile",
                        selectedProduct.value?.id,
                        UserInfo.userId,
                        0f
                    )
                )?.let { result ->
                    result.checkResultCS { data ->
                        val payTask = PayTask(MainActivity.mainActivity)
                        // payV2 receives the order string from the response's ret field and
                        // returns the SDK's result map, which the branches below inspect.
                        val result: Map<String, String> = payTask.payV2(data?.ret, true)
                        logD("result : $result")
                        // Only resultStatus "9000" counts as paid. Any other status toasts the
                        // memo if one is present, and otherwise reports the payment as cancelled.
                        if (result["resultStatus"] == "9000") {
                            withContext(Dispatchers.Main) {
                                toast("支付成功")
                            }
                            // Runs after the Main-context toast has finished, and only on the paid
                            // branch.
                            refreshHeartBeat()

                        } else if (result["memo"] != null) {
                            withContext(Dispatchers.Main) { toast(result["memo"].toString()) }
                        } else {
                            withContext(Dispatchers.Main) { toast("支付取消") }
                        }
                    }
                }


        }
    }


    fun getQQInfo() {
        launch {
            // Success stores result.data even when it is null, which clears any earlier qqInfo.
            userRepository.getQQInfo()?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        logD("qqInfo "+result.data)
                        qqInfo.value = result.data
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    fun createWechatpayOrder() {
        // The errBlock shows its toast on the Main dispatcher when launch reports a failure.
        launch(
            errBlock = { _, _ ->
                withContext(Dispatchers.Main) {
                    toast("获取订单失败")
                }
            },
            block = {
            })


    }

    // Example: getChargeProduct(32) stores the list in sVipProductList. A type other than 31 or 32
    // is fetched, but nothing is stored.
    fun getChargeProduct(type: Int) {
        launch {
            userRepository.productList(type)?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        logD("productList type $type: " + result.data)
                        result.data?.let {
                            if (type == VIP_TYPE) {
                                productList.value = it
                            } else if (type == SVIP_TYPE) {
                                sVipProductList.value = it
                            }
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    fun getBackMoney() {
        launch {
            userRepository.getBackMoney()?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        // Null data leaves AllBackMoney unchanged.
                        result.data?.let {
                            // Writes the shared AllBackMoney state, not a field of this view
                            // model.
                            AllBackMoney.value=it.back_money
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }



    fun getTransBallProduct() {
        launch {

            userRepository.getTransBallList()?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        logD("productList : " + result.data)

                        // The list and remind_count are applied separately, so a null in one field
                        // still lets the other update.
                        result.data?.let {
                            it.list?.let { list ->
                                transBallProductList.value = list
                            }
                        }
                        result.data?.let {
                            it.remind_count?.let { list ->
                                transBallcount.value = list
                            }
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }

        }
    }

    fun choujiang(giftIndex: (Int) -> Unit) {
        launch {

        }
    }

    val transBallGameListData = MutableStateFlow<List<TransBallGamesListResp>>(emptyList())
    fun getTransBallGameList() {
        launch {
            userRepository.getTransBallGameList()?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        logD("getTransBallGameList : " + result.data)

                        // Null data keeps the earlier game list.
                        result.data?.let {
                            transBallGameListData.value = it
                        }

                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    fun getLotteryCount() {
        launch {

        }
    }

    val sysMsgList = mutableStateOf<List<SysMessageData.Msg>>(listOf())
    // type is passed straight to getOfficeNotice; readSysMsg calls this with 0 when all system
    // messages are marked read.
    fun getNotice(type: Int = 0) {
        launch {
            userRepository.getOfficeNotice(type)?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        result.data?.let {
                            it.list?.let { it2 ->
                                sysMsgList.value = it2
                            }
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    val activityMsgList = MutableStateFlow<List<ActivityMsgData>>(emptyList())
    // Replaces activityMsgList with the response data. readSysMsg also calls this for a non-zero
    // type after a mark-all request.
    fun getActivityNotice() {
        launch {
            userRepository.getActivityMsg()?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        result.data?.let {
                            activityMsgList.value = it
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    // Sends the read request first and changes local read flags only on Success. allRead runs only
    // in the id -1 case.
    fun readSysMsg(id: Int, type: Int = 0, allRead: () -> Unit = {}) {
        launch {
            userRepository.readMsg(type, id)?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        result.data?.let {
                        }
                        // id -1 marks every message as read
                        if (id == -1) {
                            // Type 0 re-requests the system notices and any other type the
                            // activity notices. Either way, sysMsgList below is marked read.
                            if (type == 0) {
                                getNotice(0)
                            } else {
                                getActivityNotice()
                            }
                            // onEach sets isRead on each entry and returns that same list, so the
                            // value assigned is the list already held.
                            sysMsgList.value = sysMsgList.value.onEach {
                                it.isRead = 1
                            }
                            allRead()
                        } else {
                            // Example: readSysMsg(7) sets isRead to 1 in place on entries whose id
                            // is 7. It assigns no new list and doesn't call allRead.
                            sysMsgList.value.forEach {
                                if (it.id == id) {
                                    it.isRead = 1
                                }
                            }
                        }

                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    val activityCenterData = MutableStateFlow<List<ActivityGetData.Data>>(emptyList())
    // Null data or a null list keeps the earlier activity center entries.
    fun getActivityCenterData_2() {
        launch {
            userRepository.getActivityCenterData()?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        logD("getActivityCenterData : " + result.data)
                        result.data?.let {
                            it.list?.let {
                                activityCenterData.value = it
                            }
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    val useLogList = MutableStateFlow<List<UseLogData>>(emptyList())

    val chargeHisList = MutableStateFlow<List<ChargeHistoryData.ChargeHisItem>>(emptyList())
    fun getChargeHis() {
        launch {
            // The request uses the fixed arguments 1 and 50, so every call sends the same request
            // and replaces chargeHisList whole.
            userRepository.getOrderList(OrderListReqData(1, 50))?.let { result ->
                when (result) {
                    is AAAResult.Success -> {
                        result.data?.let {
                            it.list?.let {
                                chargeHisList.value = it
                            }
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    val myGiftsList = MutableStateFlow<List<PubgMyGiftListData.PubgGift>>(emptyList())
    fun userPubgGift() {
        launch {
        }
    }

    val pubgListData = MutableStateFlow<List<PubgProduct>>(emptyList())
    fun getPubgProduct() {
        launch {
        }
    }

    fun addLottery(type: Int) {
        launch {
        }
    }


}
