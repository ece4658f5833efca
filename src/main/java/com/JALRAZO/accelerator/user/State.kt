/*
 * Keeps app-wide state as top-level singletons: Compose MutableState for values read during
 * composition, and MutableStateFlow for values collected as streams. The sheet state bs checks
 * bottomSheetType and accState on each requested value change, so the sheet type must be set
 * before the sheet is shown or hidden.
 */
package com.JALRAZO.accelerator.user

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.UnReadRespData
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.getHideStr
import com.JALRAZO.accelerator.vm.accState

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every sheet type except StartAcc and NsStartAcc may change state freely. Those two may change
 * only once accState holds Fail.
 */
@OptIn(ExperimentalMaterialApi::class)
val bs =
    ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(App.CONTEXT), isSkipHalfExpanded = true, confirmValueChange = {
        (bottomSheetType.value != BottomSheetType.StartAcc && bottomSheetType.value != BottomSheetType.NsStartAcc) || accState.value is AccState.Fail //只有没开加速时可以直接关闭
    })
/**
 * Starts at Empty; while it holds StartAcc or NsStartAcc, bs rejects every value change, showing
 * included, unless accState holds Fail.
 */
val bottomSheetType = MutableStateFlow<BottomSheetType>(BottomSheetType.Empty)
val bsShow = MutableStateFlow(false)

var supportDownload = mutableStateOf(true)

val loginState = MutableStateFlow<LoginState>(LoginState.Init)
val bindPhoneState = MutableStateFlow<LoginState>(LoginState.Init)

val bookGameListData = MutableStateFlow<List<ServerData>>(listOf())

val unReadData = MutableStateFlow<UnReadRespData?>(null)

/**
 * Copies of the UserInfo values read at initialization; they change only when assigned here, not
 * when UserInfo does.
 */
val isVip = mutableStateOf(UserInfo.isVip)
val isSVip = mutableStateOf(UserInfo.isSVip)
val isLogin = mutableStateOf(UserInfo.isLogin)

var chooseServerGameId = mutableStateOf(0)
var chooseServerGameData = mutableStateOf<ServerData?>(null)

val hasIntoApp = mutableStateOf(false)

var closeBsData = mutableStateOf(false)

val vipTime = mutableStateOf(0f)
val vipExpireTime = mutableStateOf("")
val AllBackMoney = mutableStateOf(0f)
val useBackMoney = mutableStateOf(0f)

/**
 * Nicknames exactly 11 characters long go through getHideStr; any other length, such as 10, is
 * shown as stored. The result is computed once, at initialization.
 */
val userName =
    mutableStateOf(if (UserInfo.userNick.length == 11) getHideStr(UserInfo.userNick) else UserInfo.userNick)

val gameMarket = MutableStateFlow<ActivityGetData.Data?>(null)   //游戏超市
val homeBannerList = MutableStateFlow<List<ActivityGetData.Data>>(listOf())    //首页轮播数据
val accListBannerList = MutableStateFlow<List<ActivityGetData.Data>>(listOf())
val chargeBannerList = MutableStateFlow<List<ActivityGetData.Data>>(listOf())

/**
 * Null when gameAccListDao() returns null, so every reader must handle a missing flow.
 */
var accGameStateList = gameAccListDao()?.getAllFlow()

/**
 * A plain Int, so changing the page notifies no observer.
 */
var bookListPage: Int = 1   //预约游戏列表的页码

val showReqDocumentFilePermissionDialog = mutableStateOf(false)
