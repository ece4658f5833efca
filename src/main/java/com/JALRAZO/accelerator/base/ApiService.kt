/*
 * Declares the HTTP calls for Retrofit to implement, one annotated method per endpoint, turning
 * parameters into query strings, headers and serialized bodies. Nearly every method is a suspend
 * function returning a parsed ApiResponse (or ApiResponseSocks5) wrapper, so callers run it in a
 * coroutine and must handle the exception Retrofit throws on network failure or a non-2xx status.
 * Paths without a scheme resolve against the Retrofit instance's base URL, while full URLs in an
 * annotation bypass it for that call. Many methods default their token or user_id values from
 * UserInfo, so those calls send whatever UserInfo holds at the moment of the call.
 */
package com.JALRAZO.accelerator.base

import com.JALRAZO.accelerator.db.AllSupportGames
import com.JALRAZO.accelerator.db.Socks5ReqData
import com.JALRAZO.accelerator.mode.ActivityCenterReqData
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ActivityMsgData
import com.JALRAZO.accelerator.mode.ActivityMsgReqData
import com.JALRAZO.accelerator.mode.AddGame
import com.JALRAZO.accelerator.mode.AppConfig
import com.JALRAZO.accelerator.mode.AppStartConfig
import com.JALRAZO.accelerator.mode.ApplyBlackListResp
import com.JALRAZO.accelerator.mode.ApplyGameReqData
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.BackMoneyResp
import com.JALRAZO.accelerator.mode.BindPhoneReqData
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
import com.JALRAZO.accelerator.mode.EmptyPostReqData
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
import com.JALRAZO.accelerator.mode.NsGameData
import com.JALRAZO.accelerator.mode.NsGameListReqData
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
import com.JALRAZO.accelerator.mode.TransBallGamesListReq
import com.JALRAZO.accelerator.mode.TransBallGamesListResp
import com.JALRAZO.accelerator.mode.TransBallProductReq
import com.JALRAZO.accelerator.mode.TransballListRespData
import com.JALRAZO.accelerator.mode.UnBindReq
import com.JALRAZO.accelerator.mode.UnReadRespData
import com.JALRAZO.accelerator.mode.UpdateQQData
import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.JALRAZO.accelerator.mode.UseTransballRespData
import com.JALRAZO.accelerator.mode.gameToolReq
import com.JALRAZO.accelerator.user.UserInfo
import com.dalvevan.didi.mode.BuriedPointReq
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Holds no state of its own; every behaviour comes from the annotations read when Retrofit builds
 * the implementation.
 */
interface ApiService {
    /**
     * The CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT entries go out as ordinary request
     * headers; Retrofit itself changes no timeout from them, so they have effect only if something
     * in the client's interceptor chain reads them.
     */
    @Headers(
        "CONNECT_TIMEOUT:2000",
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000",
    )
    /**
     * This and the two methods below send the same Socks5ReqData body with the same headers and
     * differ only in their absolute endpoint: plain HTTP with a port, HTTPS, and a numeric
     * address.
     */
    @POST("http://auth.speedlink.example:9001/api/verify/mobile")
    suspend fun getSocks5Info(@Body data: Socks5ReqData): ApiResponseSocks5

    @Headers(
        "CONNECT_TIMEOUT:2000",
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000",
    )
    /**
     * A full URL in the annotation overrides the Retrofit base URL for this call only.
     */
    @POST("https://auth.booster.example/api/verify/mobile")
    suspend fun getSocks5Info1(@Body data: Socks5ReqData): ApiResponseSocks5

    @Headers(
        "CONNECT_TIMEOUT:2000",
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000",
    )
    /**
     * A numeric host means this variant needs no DNS lookup to reach the server.
     */
    @POST("http://203.0.113.169:9001/api/verify/mobile")
    suspend fun getSocks5Info2(@Body data: Socks5ReqData): ApiResponseSocks5

    @GET("api/v2/mobile_app/support/download")
    suspend fun isSupportDownload(): ApiResponse<IsSupportDownloadResp>

    /**
     * The fixed os=android stays in the path and Retrofit appends game_id after it, so id "42"
     * yields the query os=android&game_id=42.
     */
    @GET("https://api-common-client.booster.example/api/v1/game/intro?os=android")
    suspend fun getGameDetailV2(@Query("game_id") id: String): ApiResponse<GameDetailDataV2>

    /**
     * The parameter is named token but fills the user_id header. Kotlin evaluates interface
     * default arguments on each call before Retrofit sees them, so UserInfo.userId is read fresh
     * every time.
     */
    @GET("api/v2/mobile_app/user/independent_ip_buy_log")
    suspend fun getIndependenceIpHistory(@Header("user_id") token: String = UserInfo.userId): ApiResponse<MutableList<IndependentIpHistoryData>>

    @GET("api/v2/mobile_app/user/independent_ip_package")
    suspend fun getIpPackage(): ApiResponse<IpPackageData>

    @GET("api/v2/mobile_app/user/get_google_item")
    suspend fun getGoogleHelper(): ApiResponse<GoogleHelperData>

    @POST("api/v1/yb_login/mobile/login_ali_sign/")
    suspend fun getAliAuthInfo(): ApiResponse<Any>

    /**
     * The type query is required; the token header defaults to the current UserInfo.token.
     */
    @GET("https://api-mobile.booster.example/api/v1/mobile/activity")
    suspend fun activityGet(
        @Query("type") type: Int,
        @Header("token") token: String = UserInfo.token
    ): ApiResponse<ActivityGetData>

    @POST("https://mobile.booster.example/api/user_behavior/user_action/reported")
    suspend fun buriedPoint(@Body data: BuriedPointReq): ApiResponse<Any>

    /**
     * auth_code follows a defaulted parameter and has no default itself, so callers must name it,
     * as in aliLogin(auth_code = code).
     */
    @GET("api/v1/yb_login/mobile/login_ali/")
    suspend fun aliLogin(
        @Query("type") type: String = "android",
        @Query("auth_code") auth_code: String
    ): ApiResponse<LoginResultData>

    /**
     * Shares the default type android_phone_login with sendCode; phone and code must be passed by
     * name because they follow the defaulted type.
     */
    @GET("https://api-login.booster.example/api/v1/yb_login/gw/login_phone/")
    suspend fun login(
        @Query("type") type: String = "android_phone_login",
        @Query("phone") phone: String,
        @Query("code") code: String
    ): ApiResponse<LoginResultData>

    @POST("https://api-login.booster.example/api/v1/yb_login/mobile/login_sy/")
    suspend fun loginOneKey(@Body data: OneKeyLoginData): ApiResponse<LoginResultData>

    /**
     * ticket and randstr are passed through unchanged as query values alongside phone.
     */
    @GET("https://api-login.booster.example/api/v1/yb_login/gw/login_send/")
    suspend fun sendCode(
        @Query("type") type: String = "android_phone_login",
        @Query("phone") phone: String,
        @Query("ticket") ticket: String,
        @Query("randstr") randstr: String
    ): ApiResponse<Any>

    /**
     * Unlike most token headers here, this one has no default, so the caller chooses which token
     * to send. It returns the same LoginResultData type as the login calls.
     */
    @GET("https://api-mobile.booster.example/api/v1/mobile/heart_beat")
    suspend fun heartBeat(@Header("token") token: String): ApiResponse<LoginResultData>

    @GET("https://api-login.booster.example/api/v1/yb_login/mobile/login_qq/")
    suspend fun qqLogin(
        @Query("type") type: String = "android",
        @Query("access_token") access_token: String
    ): ApiResponse<LoginResultData>

    @GET("https://api-login.booster.example/api/v1/yb_login/mobile/login_wx/")
    suspend fun weChatlogin(
        @Query("type") type: String = "android",
        @Query("code") code: String
    ): ApiResponse<LoginResultData>

    @GET("api/v2/mobile_app/notice/msg")
    suspend fun getGonggao(): ApiResponse<GonggaoResp>

    /**
     * Takes the token as an explicit header with no default, alongside the fixed type bind_phone.
     */
    @GET("https://api-login.booster.example/api/v1/yb_login/mobile/bind_phone")
    suspend fun bindPhone(
        @Query("type") type: String = "bind_phone",
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Header("token") token: String
    ): ApiResponse<LoginResultData>

    @POST("api/v1/yb_login/mobile/update_qq/")
    suspend fun updateQQ(@Body data: UpdateQQData): ApiResponse<LoginResultData>

    /**
     * Also a body-less POST, so an empty body is sent; the token header defaults to
     * UserInfo.token.
     */
    @POST("api/v1/user/mobile/userinfo")
    suspend fun getWxBindState(@Header("token") token: String = UserInfo.token): ApiResponse<GetWxBindRespData>

    /**
     * Here the token travels as a query parameter, not a header, defaulting to UserInfo.token, so
     * it appears in the request URL.
     */
    @GET("https://api-login.booster.example/api/v1/yb_login/mobile/bind_wx")
    suspend fun bingWx(
        @Query("code") code: String,
        @Query("token") token: String = UserInfo.token,
        @Query("type") type: String = "bind_wx"
    ): ApiResponse<Any>

    @GET("https://api-login.booster.example/api/v1/yb_login/mobile/bind_qq")
    suspend fun bindQQ(
        @Query("access_token") access_token: String,
        @Query("type") type: String = "bind_qq"
    ): ApiResponse<Any>

    @Headers("Cache-Control: public, max-age=0")
    @GET("http://203.0.113.11/hostlist.txt")
    @Streaming
    fun getIpAndDomain(): Call<ResponseBody?>

    /**
     * The card details go in the body and the token in a header that defaults to UserInfo.token.
     */
    @POST("https://weal-api.booster.example/api/v1/anchor/card_exchange")
    suspend fun codeExchange(
        @Body data: CodeExchangeReqData,
        @Header("token") token: String = UserInfo.token
    ): ApiResponse<CodeExchangeRespData>

    /**
     * The os header defaults to android, and the payload is a mutable list.
     */
    @GET("api/v2/mobile_app/user/apply_for_blacklist")
    suspend fun getApplyBlackList(@Header("os") os: String = "android"): ApiResponse<MutableList<ApplyBlackListResp>>

    @GET("api/v1/mobile/qq_info/")
    suspend fun getQQInfo(): ApiResponse<QQInfo>

    /**
     * Although it sits on the login host, its result uses ApiResponseSocks5 rather than the
     * generic ApiResponse.
     */
    @POST("https://api-login.booster.example/api/v1/yb_login/oa/bind_phone")
    suspend fun bindPhoneDD(@Body data: BindPhoneReqData): ApiResponseSocks5

    /**
     * Relative path with no token header, unlike the V2 tool list below, which uses an absolute
     * host and sends a token.
     */
    @POST("api/v2/mobile_app/game_tool/list")
    suspend fun getGameActivityInfo(@Body data: GetNewGameActivitiesReq): ApiResponse<MutableList<ToolDataResult>>

    @POST("https://api-common-client.booster.example/api/v1/game/tool_list_v2")
    suspend fun getGameToolsInfo(
        @Header("token") token: String = UserInfo.token,
        @Body data: gameToolReq
    ): ApiResponse<MutableList<ToolDataResultV2>>

    /**
     * Both arguments have defaults. getTransBallProducts() therefore sends the current token
     * header and a new TransBallProductReq built from UserInfo.userId, so the header and body both
     * identify the user from UserInfo at call time.
     */
    @POST("api/v2/mobile_app/support/get_translation_package")
    suspend fun getTransBallProducts(
        @Header("token") token: String = UserInfo.token,
        @Body req: TransBallProductReq = TransBallProductReq(UserInfo.userId)
    ): ApiResponse<TransballListRespData>

    /**
     * Body-less POST identified only by the user_id header.
     */
    @POST("api/v2/new_mobile_app/game/translation_package/use")
    suspend fun useTransBall(@Header("user_id") user_id: String = UserInfo.userId): ApiResponse<UseTransballRespData>

    @POST("api/v2/mobile_app/support/get_game_lang_conf")
    suspend fun getTransBallConfig(@Body data: TransBallConfigReq): ApiResponse<TransBallConfigResp>

    @POST("api/v2/mobile_app/support/cn_patch")
    suspend fun getPathList(@Body data: PathReq): ApiResponse<PathResp>

    /**
     * The default body is a freshly built TransBallGamesListReq on each call.
     */
    @POST("api/v2/mobile_app/support/all_game_lang_conf")
    suspend fun getTransBallGames(@Body req: TransBallGamesListReq = TransBallGamesListReq()): ApiResponse<MutableList<TransBallGamesListResp>>

    /**
     * user_id goes out as a query parameter here, not as a header.
     */
    @GET("api/v2/mobile_app/pay/back_money")
    suspend fun getBackMoney(@Query("user_id") user_id: String = UserInfo.userId): ApiResponse<BackMoneyResp>

    @GET("api/v2/mobile_app/user/eey_list")
    suspend fun getDuckConfig(): ApiResponse<MutableList<DuckConfigData>>

    @GET("api/v2/mobile_app/user/vip/info")
    suspend fun getChargeStr(): ApiResponse<ChargeBtnStrData>

    /**
     * POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("api/v2/new_mobile_app/game/update/check")
    suspend fun getUpdateV2(): ApiResponse<UpdateV2Data>

    @POST("api/v2/mobile_app/user/apply_for")
    suspend fun applyGame(@Body data: ApplyGameReqData): ApiResponse<Any>

    //游戏网络检测线路
    @POST("api/v2/new_mobile_app/game/get_nodes/v3")
    suspend fun getNodes(@Body data: NodesReq): ApiResponse<MutableList<NodesData>>

    /**
     * Search and the two server lookups below all return lists of ServerData.
     */
    @POST("api/v2/new_mobile_app/game/search")
    suspend fun searchGame(@Body data: SearchGameReq): ApiResponse<MutableList<ServerData>>

    /**
     * Sends a token header with a GameServerReq body. getAreaServer below takes the same request
     * type but sends no token.
     */
    @POST("api/v2_1/save/")
    suspend fun getNewGameInfo(
        @Header("token") token: String = UserInfo.token,
        @Body data: GameServerReq
    ): ApiResponse<MutableList<ServerData>>

    @POST("api/v2/new_mobile_app/game/get_area_server")
    suspend fun getAreaServer(@Body data: GameServerReq): ApiResponse<MutableList<ServerData>>

    /**
     * As in getIndependenceIpHistory, the parameter named token fills the user_id header.
     */
    @POST("api/v2/mobile_app/user/ns_game_list")
    suspend fun nsGameList(@Body data: NsGameListReqData, @Header("user_id") token: String = UserInfo.userId): ApiResponse<MutableList<NsGameData>>

    @POST("api/v2/new_mobile_app/game/details")
    suspend fun getGameDetails(@Body data: GameDetailReq): ApiResponse<GameDetailResp>

    @POST("api/v2/new_mobile_app/game/support/list")
    suspend fun getAllSupportGames(): ApiResponse<MutableList<AllSupportGames>>

    /**
     * POST with only an os header and no body.
     */
    @POST("api/v2/new_mobile_app/game/list_hot")
    suspend fun hotGameList(@Header("os") os: String = "android"): ApiResponse<MutableList<ServerData>>

    @POST("api/v2/mobile_app/faq/get_faq_list")
    suspend fun commonProblem(@Body data: CommonProblemReqData): ApiResponse<CommonProblemData>

    /**
     * The independent-IP order is sent without any token header, unlike mobileSubmit.
     */
    @POST("api/v2/mobile_app/pay/independent_ip/sub_commit")
    suspend fun ipSubCommit(@Body order: IpOrderReqData): ApiResponse<OrderDataV2>

    /**
     * The token has no default, so the caller passes it explicitly. Both order submissions return
     * OrderDataV2.
     */
    @POST("api/v2/mobile_app/pay/sub_commit")
    suspend fun mobileSubmit(@Body order: OrderReqData, @Header("token") token: String): ApiResponse<OrderDataV2>

    //支持的产品列表
    @POST("api/v2/new_mobile_app/game/product/list")
    suspend fun productList(@Body type: GetProduct): ApiResponse<MutableList<Product>>

    /**
     * Sending and checking the logout code both return an untyped payload, so callers get no typed
     * data from them.
     */
    @POST("api/v2/new_mobile_app/user/send_logout_code")
    suspend fun logoutSendCode(@Body data: LogoutSendCodeReq): ApiResponse<Any>

    @POST("api/v2/new_mobile_app/user/check_logout_code")
    suspend fun checkLogoutCode(@Body data: CheckLogoutCodeReq): ApiResponse<Any>

    /**
     * The default EmptyPostReqData() gives the POST a serialized body even when the caller passes
     * nothing.
     */
    @POST("api/v2/new_mobile_app/game/columns/list/")
    suspend fun getGameColum(@Body data: EmptyPostReqData = EmptyPostReqData()): ApiResponse<MutableList<GameColumRespData>>

    /**
     * Both column lookups return the same GameColumRespData list as getGameColum and differ only
     * in request type.
     */
    @POST("api/v2/new_mobile_app/game/game_by_column/list/")
    suspend fun getGameListByColumID(@Body data: MoreGameListReq): ApiResponse<MutableList<GameColumRespData>>

    @POST("api/v2/new_mobile_app/game/game_by_column/v2/list")
    suspend fun getGameListByTypeName(@Body data: GameListReq): ApiResponse<MutableList<GameColumRespData>>

    /**
     * Body-less POST keyed only by the user_id header.
     */
    @POST("api/v2/new_mobile_app/msg/all_notice_status")
    suspend fun getUnRead(@Header("user_id") user_id: String = UserInfo.userId): ApiResponse<UnReadRespData>

    /**
     * The defaulted user_id header comes before the body, so a call that leaves the header at its
     * default must name the body, as in getOfficeNotice(data = req). The same holds for readMsg.
     */
    @POST("api/v2/new_mobile_app/msg/office_notice")
    suspend fun getOfficeNotice(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: NoticeReqData
    ): ApiResponse<SysMessageData>

    @POST("api/v2/new_mobile_app/msg/update_read")
    suspend fun readMsg(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: ReadMsgReqData
    ): ApiResponse<Any>

    /**
     * Both parameters default, so getActivityMsg() works with no arguments.
     */
    @POST("api/v2/new_mobile_app/msg/activity")
    suspend fun getActivityMsg(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: ActivityMsgReqData = ActivityMsgReqData()
    ): ApiResponse<MutableList<ActivityMsgData>>

    @POST("api/v2/mobile_app/user/activity/get")
    suspend fun getActivityCenterData(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: ActivityCenterReqData = ActivityCenterReqData()
    ): ApiResponse<ActivityGetData>

    /**
     * Category lookup returns the same ServerData list shape as search.
     */
    @POST("api/v2/new_mobile_app/game/category_list")
    suspend fun getCnForeignGameList(@Body data: CnGameListReq): ApiResponse<MutableList<ServerData>>

    /**
     * Unbind request sent to the login host with no token header.
     */
    @POST("https://api-login.booster.example/api/v1/yb_login/mobile/unbinding")
    suspend fun unBind(@Body data: UnBindReq): ApiResponse<Any>

    /**
     * The defaulted token header comes first, so the body must be passed by name when the token is
     * left at its default.
     */
    @POST("api/v2/new_mobile_app/game/real_name_auth")
    suspend fun nameAuth(
        @Header("token") token: String = UserInfo.token,
        @Body data: RealNameAuthReqData
    ): ApiResponse<Any>

    /**
     * Body-less POST that checks the result using only the token header.
     */
    @POST("api/v2/new_mobile_app/game/real_name_auth/check")
    suspend fun checkNameAuth(@Header("token") token: String = UserInfo.token): ApiResponse<CheckAuthResultData>

    @POST("api/v2/new_mobile_app/game/download/cdn/url")
    suspend fun getDownloadCdnUrl(@Body body: CdnDownloadUrlReq): ApiResponse<CdnDownloadUrlResp>

    /**
     * Here the body comes first and the defaulted user_id header second, so
     * getAppointmentList(req) works positionally.
     */
    @POST("api/v2/new_mobile_app/game/appointment")
    suspend fun getAppointmentList(
        @Body add: AppointmentGameReq,
        @Header("user_id") user_id: String = UserInfo.userId
    ): ApiResponse<MutableList<ServerData>>

    /**
     * The token is a required header with no default.
     */
    @POST("https://api-mobile.booster.example/api/v1/mobile/add_game")
    suspend fun addGame(@Body add: AddGame, @Header("token") token: String): ApiResponse<Any>

    /**
     * The token header has no default and precedes the body, so both arguments are passed.
     */
    @POST("https://api-mobile.booster.example/api/v1/mobile/order_list")
    suspend fun getOrderList(
        @Header("token") token: String,
        @Body data: OrderListReqData
    ): ApiResponse<ChargeHistoryData>

    /**
     * The token defaults to UserInfo.token, so a call made after UserInfo.token changes sends the
     * new value.
     */
    @GET("https://api-mobile.booster.example/api/v1/mobile/flush/")
    suspend fun refreshToken(@Header("token") token: String = UserInfo.token): ApiResponse<Any>

    /**
     * Body-less POST carrying only the user_id header.
     */
    @POST("api/v2/new_mobile_app/user/logout")
    suspend fun logout(@Header("user_id") user_id: String = UserInfo.userId): ApiResponse<Any>

    /**
     * The payload is a list of ConfigData wrappers typed with AppStartConfig.
     */
    @POST("api/v2/new_mobile_app/game/config/get")
    suspend fun getAppStartConfig(@Body data: AppConfig): ApiResponse<MutableList<ConfigData<AppStartConfig>>>

    @GET("api/v2/new_mobile_app/game/user/exclusive")
    suspend fun getExclusive(): ApiResponse<MutableList<ExclusiveData>>

    /**
     * BASE_URL is a compile-time constant readable as ApiService.BASE_URL; none of the methods
     * here refer to it.
     */
    companion object {
        const val BASE_URL = "https://mobile.booster.example"
    }

}
