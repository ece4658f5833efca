/*
 * Turns each backend call on AppClient.service into a suspend method that returns an AAAResult.
 * Plain arguments become request objects such as NodesReq or MoreGameListReq. The service call
 * runs, and what it returns is handed to a BaseRepository helper. Apart from AppClient.service,
 * the only shared state read is UserInfo.token, taken when a call is made, and the methods need no
 * particular call order among themselves. The Socks5 lookups go through safeApiCallSocks5 instead
 * of safeApiCall, and getIpAndDomain skips both.
 */
package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.ApiResponseSocks5
import com.JALRAZO.accelerator.base.AppClient
import com.JALRAZO.accelerator.db.AllSupportGames
import com.JALRAZO.accelerator.db.Socks5ReqData
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ActivityMsgData
import com.JALRAZO.accelerator.mode.AddGame
import com.JALRAZO.accelerator.mode.AppConfig
import com.JALRAZO.accelerator.mode.AppStartConfig
import com.JALRAZO.accelerator.mode.ApplyBlackListResp
import com.JALRAZO.accelerator.mode.ApplyGameReqData
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.BackMoneyResp
import com.JALRAZO.accelerator.mode.CdnDownloadUrlReq
import com.JALRAZO.accelerator.mode.CdnDownloadUrlResp
import com.JALRAZO.accelerator.mode.ChargeBtnStrData
import com.JALRAZO.accelerator.mode.ChargeHistoryData
import com.JALRAZO.accelerator.mode.CheckAuthResultData
import com.JALRAZO.accelerator.mode.CheckLogoutCodeReq
import com.JALRAZO.accelerator.mode.CnGameListReq
import com.JALRAZO.accelerator.mode.CodeExchangeReqData
import com.JALRAZO.accelerator.mode.CodeExchangeRespData
import com.JALRAZO.accelerator.mode.CommonProblemData
import com.JALRAZO.accelerator.mode.CommonProblemReqData
import com.JALRAZO.accelerator.mode.ConfigData
import com.JALRAZO.accelerator.mode.DuckConfigData
import com.JALRAZO.accelerator.mode.ExclusiveData
import com.JALRAZO.accelerator.mode.GameColumRespData
import com.JALRAZO.accelerator.mode.GameDetailDataV2
import com.JALRAZO.accelerator.mode.GameDetailReq
import com.JALRAZO.accelerator.mode.GameDetailResp
import com.JALRAZO.accelerator.mode.GameListReq
import com.JALRAZO.accelerator.mode.GameServerReq
import com.JALRAZO.accelerator.mode.GetNewGameActivitiesReq
import com.JALRAZO.accelerator.mode.GetProduct
import com.JALRAZO.accelerator.mode.GetWxBindRespData
import com.JALRAZO.accelerator.mode.GonggaoResp
import com.JALRAZO.accelerator.mode.GoogleHelperData
import com.JALRAZO.accelerator.mode.IndependentIpHistoryData
import com.JALRAZO.accelerator.mode.IpOrderReqData
import com.JALRAZO.accelerator.mode.IpPackageData
import com.JALRAZO.accelerator.mode.IsSupportDownloadResp
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.mode.LogoutSendCodeReq
import com.JALRAZO.accelerator.mode.MoreGameListReq
import com.JALRAZO.accelerator.mode.NodesData
import com.JALRAZO.accelerator.mode.NodesReq
import com.JALRAZO.accelerator.mode.NoticeReqData
import com.JALRAZO.accelerator.mode.OneKeyLoginData
import com.JALRAZO.accelerator.mode.OrderDataV2
import com.JALRAZO.accelerator.mode.OrderListReqData
import com.JALRAZO.accelerator.mode.OrderReqData
import com.JALRAZO.accelerator.mode.PathReq
import com.JALRAZO.accelerator.mode.PathResp
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.mode.QQInfo
import com.JALRAZO.accelerator.mode.ReadMsgReqData
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.JALRAZO.accelerator.mode.SearchGameReq
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.SysMessageData
import com.JALRAZO.accelerator.mode.ToolDataResult
import com.JALRAZO.accelerator.mode.ToolDataResultV2
import com.JALRAZO.accelerator.mode.TransBallConfigReq
import com.JALRAZO.accelerator.mode.TransBallConfigResp
import com.JALRAZO.accelerator.mode.TransBallGamesListResp
import com.JALRAZO.accelerator.mode.TransballListRespData
import com.JALRAZO.accelerator.mode.UnBindReq
import com.JALRAZO.accelerator.mode.UnReadRespData
import com.JALRAZO.accelerator.mode.UpdateQQData
import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.JALRAZO.accelerator.mode.UseTransballRespData
import com.JALRAZO.accelerator.mode.gameToolReq
import com.dalvevan.didi.base.BaseRepository
import com.dalvevan.didi.mode.BuriedPointReq
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 数据模块
 *
 * Every suspend method passes its service call to a BaseRepository wrapper and returns an
 * AAAResult; getIpAndDomain is the only method that returns the raw call.
 * Each service call is an argument, so it runs before safeApiCall is entered, and anything it
 * throws is raised outside that wrapper.
 */
class UserRepository : BaseRepository() {
    /**
     * Sends the one-key login data unchanged to service.loginOneKey, whose name differs from this
     * method's, so search by the service name when tracing the endpoint.
     */
    suspend fun oneKeyLogin(data: OneKeyLoginData): AAAResult<LoginResultData> =
        safeApiCall(AppClient.service.loginOneKey(data))

    /**
     * The default token is read from UserInfo each time the method runs, not once.
     * token.toString() turns a null token into the text "null", so the service always receives a
     * non-null String.
     */
    suspend fun mobileSubmit(data: OrderReqData, token: String? = UserInfo.token): AAAResult<OrderDataV2> =
        safeApiCall(AppClient.service.mobileSubmit(data, token.toString()))

    /**
     * A null list is accepted and stored in PathReq as it stands; nothing here replaces it with an
     * empty list.
     */
    suspend fun getPathList(data: List<Int>?): AAAResult<PathResp> =
        safeApiCall(AppClient.service.getPathList(PathReq(data)))

    suspend fun getChargeBtnStr(): AAAResult<ChargeBtnStrData> =
        safeApiCall(AppClient.service.getChargeStr())

    suspend fun getExclusive(): AAAResult<List<ExclusiveData>> =
        safeApiCall(AppClient.service.getExclusive())

    /**
     * Wraps the id in a GameDetailReq body, whereas getGameDetailV2 below sends it as text, so 42
     * becomes "42".
     */
    suspend fun getGameDetail(id: Int): AAAResult<GameDetailResp> =
        safeApiCall(AppClient.service.getGameDetails(GameDetailReq(id)))

    suspend fun getGameDetailV2(id: Int): AAAResult<GameDetailDataV2> =
        safeApiCall(AppClient.service.getGameDetailV2(id.toString()))

    /**
     * Like the two methods below, this uses safeApiCallSocks5 rather than safeApiCall. Despite its
     * 3 suffix it calls service.getSocks5Info, while getSocks5Info1 and getSocks5Info2 call the
     * matching numbered endpoints.
     */
    suspend fun getSocks5Info3(data: Socks5ReqData): AAAResult<ApiResponseSocks5> =
        safeApiCallSocks5(AppClient.service.getSocks5Info(data))

    suspend fun getSocks5Info1(data: Socks5ReqData): AAAResult<ApiResponseSocks5> =
        safeApiCallSocks5(AppClient.service.getSocks5Info1(data))

    suspend fun getSocks5Info2(data: Socks5ReqData): AAAResult<ApiResponseSocks5> {
        return safeApiCallSocks5(AppClient.service.getSocks5Info2(data))
    }

    /**
     * Builds NodesReq with a one-element mutable list holding id. For example, id 7 with gameId 3
     * sends the list [7] and game_id 3, so nodes for several ids take one call per id through this
     * method.
     */
    suspend fun getNodes(id: Int, gameId: Int): AAAResult<List<NodesData>> {
        return safeApiCall(
            AppClient.service.getNodes(
                NodesReq(mutableListOf(id), game_id = gameId)
            )
        )
    }

    suspend fun hotGameList(): AAAResult<List<ServerData>> =
        safeApiCall(AppClient.service.hotGameList())

    suspend fun searchGame(keyWord: String): AAAResult<List<ServerData>> =
        safeApiCall(AppClient.service.searchGame(SearchGameReq(keyWord)))

    /**
     * Neither suspend nor wrapped: it returns the Retrofit Call unexecuted. No request is sent
     * until the caller runs execute or enqueue, and the caller then handles a possibly null
     * ResponseBody and any failure itself.
     */
    fun getIpAndDomain(): Call<ResponseBody?> = AppClient.service.getIpAndDomain()

    suspend fun isSupportDownload(): AAAResult<IsSupportDownloadResp> =
        safeApiCall(AppClient.service.isSupportDownload())

    suspend fun getGonggao(): AAAResult<GonggaoResp> = safeApiCall(AppClient.service.getGonggao())

    /**
     * The AppConfig request passes through unchanged, and the result is a list of ConfigData, each
     * carrying an AppStartConfig.
     */
    suspend fun getAppStartConfig(data: AppConfig): AAAResult<List<ConfigData<AppStartConfig>>> =
        safeApiCall(AppClient.service.getAppStartConfig(data))

    // 获取更新版本
    suspend fun updateV2(): AAAResult<UpdateV2Data> =
        safeApiCall(AppClient.service.getUpdateV2(), "获取更新失败")

    /**
     * The type number is passed straight to the service with no request object around it.
     */
    suspend fun activityGet(type: Int): AAAResult<ActivityGetData> =
        safeApiCall(AppClient.service.activityGet(type))

    /**
     * 根据标签ID获取游戏列表
     */
    suspend fun getGameListByColumID(
        id: Int,
        page: Int = 1
    ): AAAResult<List<GameColumRespData>> {
        // page defaults to 1, so a call without page fetches the first page; later pages need an
        // explicit value.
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
        // Named arguments place type into home_type and page into page, so the order of
        // CnGameListReq's fields does not matter here.
        val data = CnGameListReq(page = page, home_type = type)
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
        // Unlike getCnForGameList, the column name and page go into GameListReq by position, so
        // reordering that type's fields would swap them.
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
        // ticket and randstr default to empty strings for callers that have none to pass.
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
        // Named arguments keep phone and code in their own fields whatever order
        // CheckLogoutCodeReq declares.
        val data = CheckLogoutCodeReq(phone = phone, code = code)
        return safeApiCall(AppClient.service.checkLogoutCode(data))
    }

    /**
     * 获取微信绑定状态
     */
    suspend fun getWxBindState(): AAAResult<GetWxBindRespData> =
        safeApiCall(AppClient.service.getWxBindState())

    //app账号解绑
    suspend fun unBind(type: String): AAAResult<Any> {
        // The type string is the only field placed in UnBindReq.
        return safeApiCall(AppClient.service.unBind(UnBindReq(type)))
    }

    //第三方平台账号绑定：微信
    suspend fun bindWx(code:String):AAAResult<Any>{
        // The code goes straight to service.bingWx, spelled as shown, with no request object.
        return safeApiCall(
            AppClient.service.bingWx(code)
        )
    }

    //qq 绑定
    suspend fun bindQQ(access_token:String):AAAResult<Any>{
        // The access token is passed as received; this method reads nothing from UserInfo.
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
        // The AppointmentGameReq is passed unchanged, and the reply shares the ServerData type
        // used by the hot and search lists.
        return safeApiCall(AppClient.service.getAppointmentList(data))
    }

    suspend fun buriedPoint(data: BuriedPointReq):AAAResult<Any>{
        // BuriedPointReq comes from com.dalvevan.didi.mode, a different package from every other
        // request type here.
        return safeApiCall(AppClient.service.buriedPoint(data))
    }

    //预约游戏
    suspend fun addGame(add: AddGame): AAAResult<Any> {
        // Reads UserInfo.token when called and turns it into text. Passes "预约失败" as a second
        // argument; only this, updateV2 and sendCode give safeApiCall such a message.
        return safeApiCall(AppClient.service.addGame(add,UserInfo.token.toString()), "预约失败")
    }

    //获取机场所有公告
    suspend fun getOfficeNotice(type:Int):AAAResult<SysMessageData>{
        // NoticeReqData receives the caller's type and a fixed second value of 1; callers cannot
        // change that second value.
        return safeApiCall(AppClient.service.getOfficeNotice(data =NoticeReqData(type,1)))
    }

    //后台游戏分类 ，列表
    suspend fun getGameColum():AAAResult<List<GameColumRespData>>{
        return safeApiCall(AppClient.service.getGameColum())
    }

    /**
     * The default token is UserInfo.token as it stands at each call, so a heartbeat made after a
     * token change sends the new one.
     */
    suspend fun getHeartBeat(token: String = UserInfo.token):AAAResult<LoginResultData>{
        return safeApiCall(AppClient.service.heartBeat(token))
    }

    suspend fun sendCode(phone: String,ticket:String="",randstr:String="",type:String="android_phone_login") : AAAResult<Any> {
        // The service takes type first, then phone, ticket and randstr, which differs from this
        // method's own parameter order; changing either signature means keeping the two aligned. A
        // call giving only a phone sends type android_phone_login with empty ticket and randstr.
        return safeApiCall(AppClient.service.sendCode(type, phone,ticket,randstr), "发送失败")
    }

    suspend fun getAllSupportGames(): AAAResult<List<AllSupportGames>> {
        return safeApiCall(AppClient.service.getAllSupportGames())
    }

    suspend fun login(phone: String, code: String): AAAResult<LoginResultData> {
        // Named arguments bind phone and code, so swapping the service's parameters would not mix
        // them up.
        return safeApiCall(AppClient.service.login(phone=phone, code=code))
    }

    suspend fun nameAuthCheck(): AAAResult<CheckAuthResultData> {
        return safeApiCall(AppClient.service.checkNameAuth())
    }

    suspend fun nameAuth(data: RealNameAuthReqData): AAAResult<Any> {
        // The RealNameAuthReqData is forwarded unchanged; nameAuthCheck above is a separate call
        // that takes no input.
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

    suspend fun useTransBall(): AAAResult<UseTransballRespData> {
        // The local val only holds the service result; it is still obtained before safeApiCall
        // starts, exactly as in the inline calls above. The same holds for the four methods that
        // follow.
        val response = AppClient.service.useTransBall()
        return safeApiCall(response)
    }

    suspend fun getTransBallConfig(data: TransBallConfigReq): AAAResult<TransBallConfigResp> {
        val response = AppClient.service.getTransBallConfig(data)
        return safeApiCall(response)
    }

    suspend fun getTransBallList(): AAAResult<TransballListRespData> {
        val response = AppClient.service.getTransBallProducts()
        return safeApiCall(response)
    }

    suspend fun getDuckConfig(): AAAResult<List<DuckConfigData>> {
        val response = AppClient.service.getDuckConfig()
        return safeApiCall(response)
    }

    suspend fun getAreaServer(id: List<Int>): AAAResult<List<ServerData>> {
        // The whole id list goes into one GameServerReq, so all ids are fetched in a single
        // request, unlike getNodes.
        val response = AppClient.service.getAreaServer(GameServerReq(id))
        return safeApiCall(response)
    }

    suspend fun getGamesActivities(ids: List<Int>): AAAResult<List<ToolDataResult>> {
        // All ids go into one GetNewGameActivitiesReq, and the reply is a list of ToolDataResult.
        val response = AppClient.service.getGameActivityInfo(GetNewGameActivitiesReq(ids))
        return safeApiCall(response)
    }

    suspend fun getGamesTools(ids: List<Int>): AAAResult<List<ToolDataResultV2>> {
        // The ids are wrapped in gameToolReq, named as shown, and the reply is typed
        // ToolDataResultV2 rather than the ToolDataResult used by getGamesActivities.
        val response = AppClient.service.getGameToolsInfo(data = gameToolReq(ids))
        return safeApiCall(response)
    }

    suspend fun commonProblem(id: Int): AAAResult<CommonProblemData> {
        val response = AppClient.service.commonProblem(CommonProblemReqData(id))
        return safeApiCall(response)
    }

    suspend fun getQQInfo(): AAAResult<QQInfo> {
        val response = AppClient.service.getQQInfo()
        return safeApiCall(response)
    }

    suspend fun bindPhone(phone: String, code: String, token: String): AAAResult<LoginResultData> {

        // Uses the token passed in, not UserInfo.token, so the caller decides which session the
        // phone is bound to.
        return safeApiCall(AppClient.service.bindPhone(phone = phone, code = code, token = token))
    }

    suspend fun qqlogin(access_token: String): AAAResult<LoginResultData> {
        // The QQ access token is forwarded by name with no request object; updateQQInfo below
        // sends an UpdateQQData instead.
        return safeApiCall(AppClient.service.qqLogin(access_token = access_token))
    }

    suspend fun updateQQInfo(qqData: UpdateQQData): AAAResult<LoginResultData> {
        return safeApiCall(AppClient.service.updateQQ(data = qqData))
    }

    suspend fun weChatlogin(code: String): AAAResult<LoginResultData> {
        return safeApiCall(AppClient.service.weChatlogin(code = code))
    }

    suspend fun Alilogin(code: String): AAAResult<LoginResultData> {
        // The code parameter is sent under the name auth_code.
        return safeApiCall(AppClient.service.aliLogin(auth_code = code))
    }

    suspend fun getAliAuthInfo(): AAAResult<Any?> {
        // The result type is AAAResult<Any?>, so a successful reply may carry a null payload and
        // callers must allow for it.
        return safeApiCall(AppClient.service.getAliAuthInfo())
    }

    suspend fun productList(type: Int): AAAResult<List<Product>> {

        // The product type number is the only field placed in GetProduct.
        val product = GetProduct(type)
        return safeApiCall(AppClient.service.productList(product))
    }

    suspend fun getActivityMsg(): AAAResult<List<ActivityMsgData>> {
        return safeApiCall(AppClient.service.getActivityMsg())
    }

    suspend fun getUnRead(): AAAResult<UnReadRespData> {
        return safeApiCall(AppClient.service.getUnRead())
    }

    suspend fun readMsg(type: Int, id: Int): AAAResult<Any> {
        // ReadMsgReqData takes type and id by position, so keep this order in step with that
        // type's fields.
        return safeApiCall(
            AppClient.service.readMsg(data = ReadMsgReqData(type, id))
        )
    }

    suspend fun getActivityCenterData(): AAAResult<ActivityGetData> {
        return safeApiCall(
            AppClient.service.getActivityCenterData()
        )
    }

    suspend fun getOrderList(data: OrderListReqData): AAAResult<ChargeHistoryData> {
        // UserInfo.token is read at call time and sent before the request data, as in the
        // service's parameter order.
        return safeApiCall(
            AppClient.service.getOrderList(UserInfo.token, data)
        )
    }

    suspend fun codeExchange(data: CodeExchangeReqData): AAAResult<CodeExchangeRespData> {
        return safeApiCall(
            AppClient.service.codeExchange(data)
        )
    }

    /**
     * The method name says products, but it calls service.getIpPackage and returns a single
     * IpPackageData.
     */
    suspend fun getIpProducts(): AAAResult<IpPackageData> {
        return safeApiCall(
            AppClient.service.getIpPackage()
        )
    }

    suspend fun ipSubmit(data: IpOrderReqData): AAAResult<OrderDataV2> {
        // Calls service.ipSubCommit, spelled as shown, and returns the same OrderDataV2 type as
        // mobileSubmit. Unlike mobileSubmit, it sends no token argument.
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
     * The package string is the only field placed in CdnDownloadUrlReq.
     */
    suspend fun getDownloadCdnUrl(pkg: String): AAAResult<CdnDownloadUrlResp> {
        return safeApiCall(
            AppClient.service.getDownloadCdnUrl(CdnDownloadUrlReq(pkg))
        )
    }
}
