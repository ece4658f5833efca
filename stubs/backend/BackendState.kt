// Stand-in for the accelerator's HTTP backend, which is not available here: the state and the
// answers of every endpoint the app's ApiService calls (users, SMS codes, games, orders, messages),
// seeded from stubs/backend/data.json and kept in memory. Answers have the shapes the app's Gson
// parsing expects (ApiResponse: code/msg/data/info; ApiResponseSocks5: code/message/username/password).
// It uses no class of the app.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One event received by user_action/reported. */
data class ReportedEvent(val type: String, val action: String, val ex1: String, val ex2: String, val ex3: String, val uid: String, val json: String)

/** One real-name record (real_name_auth). */
data class RealNameRecord(val realName: String, val cardNo: String, val time: Long)

/** One order made by sub_commit; it becomes paid only through BackendServer.markOrderPaid. */
data class Order(
    val orderNumber: String, val userId: String, val productId: Int, val productName: String,
    val payWay: String, val amount: Double, val backMoneyUsed: Double, val createdAt: Long, var paid: Boolean = false
)

class User(val userId: String, var phone: String) {
    var token = ""
    var vipUntil = 0L          // end of the mobile VIP time (ms)
    var pcVipUntil = 0L        // end of the PC/dual VIP time (ms)
    var openId = ""
    var unionId = ""
    var nickName = ""
    var backMoney = 0.0
    var realName: RealNameRecord? = null
    var deletionConfirmed = false
    val booked = linkedSetOf<Int>()
    val readMsgs = hashSetOf<String>()   // "n:<id>" office notices, "a:<id>" activity messages
    val socksUser = "u$userId"
    val socksPass = randomHex(12)
}

internal fun randomHex(bytes: Int): String {
    val b = ByteArray(bytes); rng.nextBytes(b)
    return b.joinToString("") { "%02x".format(it) }
}

internal val rng = SecureRandom()

internal fun md5(bytes: ByteArray): String =
    MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

internal fun fmtTime(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(ms))
internal fun parseTime(s: String?): Long? =
    try { if (s.isNullOrEmpty()) null else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s)?.time } catch (e: Exception) { null }

// Small readers over the Gson tree of data.json.
internal fun JsonObject.s(k: String, def: String = ""): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: def
internal fun JsonObject.i(k: String, def: Int = 0): Int = get(k)?.takeIf { !it.isJsonNull }?.asNumber?.toInt() ?: def
internal fun JsonObject.d(k: String, def: Double = 0.0): Double = get(k)?.takeIf { !it.isJsonNull }?.asDouble ?: def
internal fun JsonObject.b(k: String): Boolean = get(k)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
internal fun JsonObject.objs(k: String): List<JsonObject> =
    (get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).filter { it.isJsonObject }.map { it.asJsonObject }
internal fun JsonObject.strs(k: String): List<String> =
    (get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).map { it.asString }
internal fun JsonObject.ints(k: String): List<Int> =
    (get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).mapNotNull { it.asStringOrNull()?.toDoubleOrNull()?.toInt() }
internal fun JsonElement.asStringOrNull(): String? = if (isJsonPrimitive) asString else null

/** ApiResponse answers. */
internal fun ok(data: Any?, msg: String = "success"): Map<String, Any?> = linkedMapOf("code" to 0, "msg" to msg, "data" to data, "info" to "")
internal fun fail(msg: String, code: Int = 1): Map<String, Any?> = linkedMapOf("code" to code, "msg" to msg, "info" to msg)
internal val NEED_LOGIN = fail("用户在其他地方登录或登录过期", 403)

/** Holds the whole state of one server. Every method is called with the instance's lock held. */
class BackendState(private val data: JsonObject, private val baseUrl: () -> String) {
    private val app = data.getAsJsonObject("app") ?: JsonObject()
    val games: List<JsonObject> = data.objs("games")
    private val gamesById = games.associateBy { it.i("id") }
    private val columns = data.objs("columns")
    private val products = data.objs("products")
    private val notices = data.objs("notices")
    private val activityMsgs = data.objs("activity_msgs")
    private val banners = data.objs("banners")
    private val faq = data.objs("faq")

    val users = linkedMapOf<String, User>()          // by user id
    private val tokens = hashMapOf<String, String>()  // token -> user id
    private val pendingCodes = hashMapOf<String, Pair<String, Long>>()  // phone -> (code, sent at)
    val lastCodes = hashMapOf<String, String>()        // phone -> last code sent
    val wxCodes = hashMapOf<String, Pair<String, String>>() // WeChat auth code -> (open id, nickname), each used once
    private val exchangeCodes = data.objs("exchange_codes").associate { it.s("code").uppercase() to it.i("minutes") }
    private val usedCodes = hashMapOf<String, String>() // code -> user id
    val orders = linkedMapOf<String, Order>()
    val events = mutableListOf<ReportedEvent>()
    val applications = mutableListOf<Pair<String, String>>() // (name, package) from apply_for
    val cdnTokens = hashMapOf<String, Int>()                 // h_value -> game id
    private var nextUserId = 100001
    private var orderSeq = 0

    init {
        data.objs("users").forEach { s ->
            val u = newUser(s.s("phone"))
            u.vipUntil = System.currentTimeMillis() + s.i("vip_minutes") * 60_000L
            u.openId = s.s("wx_open_id"); u.unionId = s.s("wx_union_id"); u.backMoney = s.d("back_money")
        }
    }

    private fun newUser(phone: String): User = User((nextUserId++).toString(), phone).also { users[it.userId] = it }
    private fun byPhone(phone: String): User? = users.values.firstOrNull { it.phone == phone }
    private fun byOpenId(openId: String): User? = users.values.firstOrNull { it.openId == openId }
    private fun User.linkWx(openId: String) { this.openId = openId; unionId = "union-$openId" }
    fun game(id: Int?): JsonObject? = gamesById[id]
    fun packagesOf(g: JsonObject): List<String> = g.strs("packages")

    /** The user of the first `token` value (header or extra) that is known. */
    fun userOf(tokenValues: List<String>): User? = tokenValues.firstNotNullOfOrNull { tokens[it] }?.let { users[it] }

    /** A path in data.json (no scheme) is served by this server. */
    fun abs(path: String): String = if (path.isEmpty() || path.contains("://")) path else baseUrl() + path.trimStart('/')

    private fun minutesLeft(until: Long): Int = (((until - System.currentTimeMillis()).coerceAtLeast(0) + 59_999) / 60_000L).toInt()
    private fun addMinutes(until: Long, minutes: Int): Long = maxOf(until, System.currentTimeMillis()) + minutes * 60_000L

    private fun <T> page(list: List<T>, page: Int?, size: Int?): List<T> {
        val p = (page ?: 1).coerceAtLeast(1); val s = (size ?: 50).coerceAtLeast(1)
        return list.drop((p - 1) * s).take(s)
    }

    // ---------------------------------------------------------------- users and sign-in

    fun sendCode(phone: String, type: String, purposeUser: User?): Map<String, Any?> {
        if (!PHONE.matches(phone)) return fail("请输入正确的手机号")
        if (type == "bind_phone") {
            val owner = byPhone(phone)
            if (owner != null && owner !== purposeUser) return fail("该手机号已绑定其他账号")
        }
        val code = (100000 + rng.nextInt(900000)).toString()
        pendingCodes[phone] = code to System.currentTimeMillis()
        lastCodes[phone] = code
        println("SMS code for $phone: $code")
        return ok(null, "验证码已发送")
    }

    /** Checks and uses up the code sent to [phone]; null when it matches. */
    private fun useCode(phone: String, code: String): String? {
        val sent = pendingCodes[phone] ?: return "请先获取验证码"
        val valid = app.i("sms_code_valid_seconds", 300) * 1000L
        if (System.currentTimeMillis() - sent.second > valid) { pendingCodes.remove(phone); return "验证码已过期，请重新获取" }
        if (sent.first != code) return "验证码错误"
        pendingCodes.remove(phone)
        return null
    }

    private fun issueToken(u: User): String {
        if (u.token.isNotEmpty()) tokens.remove(u.token)
        u.token = randomHex(16); tokens[u.token] = u.userId
        return u.token
    }

    fun loginResult(u: User, freeTime: Int): Map<String, Any?> {
        val vip = minutesLeft(u.vipUntil)
        return linkedMapOf(
            "token" to u.token,
            "user_info" to linkedMapOf(
                "nick_name" to u.nickName, "user_account" to u.phone, "user_id" to u.userId,
                "user_status" to if (vip > 0) 1 else 0, "head_image_url" to "", "total_minutes" to vip.toString(),
                "vpn_special_time" to vip, "pc_vip" to minutesLeft(u.pcVipUntil),
                "start_mobile_time" to if (vip > 0) fmtTime(System.currentTimeMillis()) else "",
                "expired_mobile_time" to if (vip > 0) fmtTime(u.vipUntil) else ""
            ),
            "free_time" to freeTime,
            "now_time" to fmtTime(System.currentTimeMillis()),
            "auth" to if (u.realName != null) "1" else "0"
        )
    }

    fun loginPhone(phone: String, code: String): Map<String, Any?> {
        if (!PHONE.matches(phone)) return fail("请输入正确的手机号")
        useCode(phone, code)?.let { return fail(it) }
        return logIn(byPhone(phone)) { newUser(phone) }
    }

    /** Logs [found] in, or else the user [create] makes, who gets the new-user free minutes. */
    private fun logIn(found: User?, create: () -> User): Map<String, Any?> {
        var free = 0
        val u = found ?: create().also {
            free = app.i("new_user_free_minutes")
            it.vipUntil = addMinutes(it.vipUntil, free)
        }
        issueToken(u)
        return ok(loginResult(u, free), "登录成功")
    }

    /** A known open id logs its user in; a new one makes a user with no phone (the app then binds one). */
    fun loginWx(code: String): Map<String, Any?> {
        if (code.isEmpty()) return fail("缺少微信授权码")
        val (openId, nickName) = wxCodes.remove(code) ?: return fail("微信授权无法校验，请使用短信验证码登录")
        return logIn(byOpenId(openId)) { newUser("").also { it.linkWx(openId); it.nickName = nickName } }
    }

    fun bindWx(u: User, code: String): Map<String, Any?> {
        if (code.isEmpty()) return fail("缺少微信授权码")
        val (openId, nickName) = wxCodes.remove(code) ?: return fail("微信授权无法校验，绑定失败")
        val owner = byOpenId(openId)
        if (owner != null && owner !== u) return fail("该微信已绑定其他账号")
        u.linkWx(openId)
        if (u.nickName.isEmpty()) u.nickName = nickName
        return ok(null, "绑定成功")
    }

    fun bindPhone(u: User, phone: String, code: String): Map<String, Any?> {
        if (!PHONE.matches(phone)) return fail("请输入正确的手机号")
        val owner = byPhone(phone)
        if (owner != null && owner !== u) return fail("该手机号已绑定其他账号")
        useCode(phone, code)?.let { return fail(it) }
        u.phone = phone
        return ok(loginResult(u, 0), "绑定成功")
    }

    fun unbind(u: User, type: String): Map<String, Any?> = when (type) {
        "wx", "2", "" -> when {
            u.openId.isEmpty() && u.unionId.isEmpty() -> fail("当前账号未绑定微信")
            u.phone.isEmpty() -> fail("请先绑定手机号后再解绑微信")
            else -> { u.openId = ""; u.unionId = ""; ok(null, "解绑成功") }
        }
        else -> fail("当前账号未绑定QQ")
    }

    fun sendLogoutCode(u: User, phone: String): Map<String, Any?> =
        if (phone != u.phone) fail("手机号与当前账号不一致") else sendCode(phone, "logout", u)

    fun checkLogoutCode(u: User, phone: String, code: String): Map<String, Any?> {
        if (phone != u.phone) return fail("手机号与当前账号不一致")
        useCode(phone, code)?.let { return fail(it) }
        u.deletionConfirmed = true
        return ok(null, "验证成功")
    }

    fun deleteAccount(u: User): Map<String, Any?> {
        if (!u.deletionConfirmed) return fail("请先完成短信验证")
        users.remove(u.userId); tokens.remove(u.token)
        return ok(null, "账号已注销")
    }

    fun exchange(u: User, rawCode: String): Map<String, Any?> {
        val code = rawCode.trim().uppercase()
        val minutes = exchangeCodes[code] ?: return fail("兑换码不存在")
        if (usedCodes.containsKey(code)) return fail("兑换码已被使用")
        usedCodes[code] = u.userId
        u.vipUntil = addMinutes(u.vipUntil, minutes)
        return ok(mapOf("info" to "兑换成功，获得${minutes}分钟会员时长"), "兑换成功")
    }

    fun realNameAuth(u: User, name: String, card: String): Map<String, Any?> {
        if (u.realName != null) return fail("该账号已完成实名认证")
        if (name.trim().length !in 2..20) return fail("请输入正确的姓名")
        if (!validIdCard(card)) return fail("请输入正确的身份证号")
        u.realName = RealNameRecord(name.trim(), card.uppercase(), System.currentTimeMillis())
        return ok(null, "实名认证成功")
    }

    /** 18-character resident ID: 17 digits and an ISO 7064 MOD 11-2 check character. */
    private fun validIdCard(card: String): Boolean {
        val c = card.trim().uppercase()
        if (!Regex("\\d{17}[\\dX]").matches(c)) return false
        val w = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (c[it] - '0') * w[it] }
        return "10X98765432"[sum % 11] == c[17]
    }

    fun realNameCheck(u: User): Map<String, Any?> = ok(linkedMapOf(
        "timestamp" to System.currentTimeMillis() / 1000, "code" to if (u.realName != null) 0 else 1002, "speed_time" to 0
    ))

    // ---------------------------------------------------------------- games

    private fun nodeIps(s: JsonObject) = s.objs("nodes").map { it.s("ip") }

    private fun server(s: JsonObject) = linkedMapOf(
        "en_name" to s.s("en_name"), "id" to s.i("id"), "is_vip" to s.i("is_vip"), "remark" to s.s("remark"),
        "speed_ip" to (nodeIps(s).firstOrNull() ?: ""), "icon" to abs(s.s("icon")), "speed_ips" to nodeIps(s),
        "zh_name" to s.s("zh_name"), "is_independent" to false, "is_own" to false
    )

    fun gameVersion(g: JsonObject, payload: (JsonObject) -> ByteArray): Map<String, Any?>? {
        // A game with no package still has a version: id 0, which the app reads as nothing to update (checkHasUpdate).
        val p = g.getAsJsonObject("package")
            ?: return linkedMapOf("download_url" to "", "file_md5" to "", "file_size" to 0L, "version_name" to "", "id" to 0, "version_number" to 0, "download_mode" to 0)
        val bytes = payload(g)
        return linkedMapOf(
            "download_url" to abs("download/game/${g.i("id")}.zip"), "file_md5" to md5(bytes), "file_size" to bytes.size.toLong(),
            "version_name" to p.s("version_name"), "id" to p.i("version_id", -1), "version_number" to p.i("version_number"),
            "download_mode" to p.i("download_mode")
        )
    }

    fun activities(g: JsonObject) = g.objs("activities").map { a ->
        linkedMapOf("tool_type" to a.i("tool_type"), "tool_title" to a.s("tool_title"), "icon_url" to abs(a.s("icon_url")),
            "context" to a.s("context"), "context2" to a.s("context2"), "title" to a.s("title"), "url" to a.s("url"),
            "pos" to a.i("pos", -1), "id" to a.i("id", -1))
    }

    fun tools(g: JsonObject) = g.objs("tools").map { t ->
        linkedMapOf("tool_type" to t.i("tool_type"), "icon_list" to abs(t.s("icon_list")), "language" to t.s("language"),
            "tool_name" to t.s("tool_name"), "title" to t.s("title"), "sourceCof" to t.s("sourceCof"), "sinicizedCof" to t.s("sinicizedCof"),
            "game_path" to t.s("game_path"), "game_path_uri" to t.s("game_path_uri"), "work_url" to t.s("work_url"), "param" to t.s("param"),
            "jump_type" to t.i("jump_type", -1), "game_id" to g.i("id"))
    }

    /** A game as the app's ServerData. */
    fun serverData(g: JsonObject, u: User?, payload: (JsonObject) -> ByteArray) = linkedMapOf(
        "game_id" to g.i("id"), "game_name" to g.s("name"), "game_package" to packagesOf(g).joinToString(","),
        "game_icon" to abs(g.s("icon")), "game_url" to g.s("url"), "is_appointment" to (u?.booked?.contains(g.i("id")) == true),
        "game_type" to g.i("game_type", 2), "servers" to g.objs("servers").map { server(it) },
        "game_version" to gameVersion(g, payload), "home_type" to g.i("type"), "game_status" to g.i("game_status"),
        "domain_confuse" to g.i("domain_confuse", 10), "up_stream" to g.i("up_stream", 600), "down_stream" to g.i("down_stream", 600),
        "udp_size" to g.i("udp_size", 1500), "node_priority" to g.i("node_priority"), "is_need_google_servers" to g.i("is_need_google_servers"),
        "is_speed_gp" to g.i("is_speed_gp", 1), "is_free" to g.i("is_free"), "game_cover_url" to abs(g.s("cover")),
        "activityList" to activities(g), "toolData" to tools(g)
    )

    fun search(keyword: String): List<JsonObject> {
        val k = keyword.trim().lowercase()
        if (k.isEmpty()) return emptyList()
        return games.filter { g -> g.s("name").lowercase().contains(k) || packagesOf(g).any { it.lowercase().contains(k) } }
    }

    fun pageOf(list: List<JsonObject>, page: Int?, size: Int?) = page(list, page, size)

    private fun columnGames(c: JsonObject) = games.filter { c.i("id") in it.ints("columns") }

    fun column(c: JsonObject, u: User?, page: Int?, size: Int?, payload: (JsonObject) -> ByteArray) = linkedMapOf(
        "id" to c.i("id"), "title" to c.s("title"),
        "games" to page(columnGames(c), page, size).map { serverData(it, u, payload) }, "show_type" to c.i("show_type")
    )

    fun columns(u: User?, size: Int?, payload: (JsonObject) -> ByteArray) = columns.map { column(it, u, 1, size, payload) }
    fun columnById(id: Int?) = columns.firstOrNull { it.i("id") == id }
    fun columnByName(name: String?) = columns.firstOrNull { it.s("title") == name }

    fun detail(g: JsonObject, u: User?, payload: (JsonObject) -> ByteArray): Map<String, Any?> {
        val d = g.getAsJsonObject("detail") ?: JsonObject()
        return linkedMapOf(
            "game_info" to serverData(g, u, payload),
            "game_detail" to linkedMapOf(
                "game_desc" to d.s("game_desc"), "version" to d.s("version"), "operator" to d.s("operator"),
                "developers" to d.s("developers"), "company_name" to d.s("company_name"), "qq_group" to d.s("qq_group"),
                "qq_group_key" to d.s("qq_group_key"), "cover_type" to d.i("cover_type"), "cover_url" to abs(g.s("cover")),
                "pics" to d.strs("pics").map { abs(it) }
            ),
            "visit_ctl_item" to g.objs("visit_ctl"),
            "activityList" to activities(g), "toolData" to tools(g)
        )
    }

    fun intro(g: JsonObject): Map<String, Any?> {
        val d = g.getAsJsonObject("detail") ?: JsonObject()
        val related = games.filter { it !== g && it.i("type") == g.i("type") }.map {
            linkedMapOf("game_id" to it.i("id"), "game_name" to it.s("name"), "logo_url" to abs(it.s("icon")))
        }
        return linkedMapOf(
            "android_game_id" to g.i("id"), "android_game_name" to g.s("name"), "company" to g.s("company"),
            "create_time" to g.s("create_time"), "description" to d.s("game_desc"),
            "download" to if (g.has("package")) abs("download/game/${g.i("id")}.zip") else "",
            "id" to g.i("id"), "ios_game_id" to 0, "screenshot" to d.strs("pics").map { abs(it) },
            "star" to g.get("star")?.takeIf { !it.isJsonNull }?.asDouble, "tags" to g.strs("tags"), "related_games" to related,
            "game_id" to g.i("id"), "game_name" to g.s("name"), "logo_url" to abs(g.s("icon")), "cover_url" to abs(g.s("cover")),
            "pkg_id" to (packagesOf(g).firstOrNull() ?: ""), "activityList" to activities(g), "toolData" to tools(g)
        )
    }

    fun nodes(g: JsonObject, areaIds: List<Int>): Map<String, Any?> {
        val areas = g.objs("servers").filter { it.i("id") in areaIds }
        if (areas.isEmpty()) return fail("所选区服不存在")
        return ok(areas.map { s ->
            linkedMapOf("area_server_id" to s.i("id"), "nodes" to s.objs("nodes").map { n ->
                linkedMapOf("id" to n.i("id"), "name" to n.s("name"), "host_name" to n.s("host_name"), "ip" to n.s("ip"),
                    "node_type" to n.i("node_type"), "delay" to n.i("delay"), "packet" to n.i("packet"),
                    "mobile_accel_mode" to n.s("mode", "socks"))
            })
        })
    }

    /** Socks5 credentials for a game: refused without VIP time unless the game is free (CN games are). */
    fun socks5(u: User?, g: JsonObject?): Map<String, Any?> {
        if (u == null) return linkedMapOf("code" to 403, "message" to "用户未登录或登录已过期")
        if (g == null) return linkedMapOf("code" to 1, "message" to "游戏不存在")
        val free = g.i("is_free") != 0 || g.i("type") == 1
        if (!free && minutesLeft(u.vipUntil) <= 0) return linkedMapOf("code" to 1002, "message" to "会员时长不足，请充值后加速")
        // The app reverses both fields it receives (reverseString), so they go out reversed.
        return linkedMapOf("code" to 0, "message" to "success", "username" to u.socksUser.reversed(), "password" to u.socksPass.reversed())
    }

    fun book(u: User, g: JsonObject?): Map<String, Any?> {
        if (g == null) return fail("游戏不存在")
        if (g.i("game_status") != 2) return fail("该游戏已上线，无需预约")
        if (!u.booked.add(g.i("id"))) return ok(null, "已预约")
        return ok(null, "预约成功")
    }

    // ---------------------------------------------------------------- orders

    fun product(id: Int?) = products.firstOrNull { it.i("id") == id }

    fun productList(clientType: Int?) = products.filter { it.i("client_type") == clientType }.map { p ->
        linkedMapOf("day" to p.i("day"), "duration" to p.i("day"), "hour" to p.i("hour"), "id" to p.i("id"),
            "origin_price" to p.d("origin_price"), "product_discount" to p.s("product_discount"),
            "product_name" to p.s("product_name"), "product_price" to p.d("product_price"), "discount_text" to p.s("discount_text"))
    }

    fun submitOrder(u: User, productId: Int?, payWay: String, channel: String, bodyUserId: String?, useBackMoney: Double): Map<String, Any?> {
        if (!bodyUserId.isNullOrEmpty() && bodyUserId != u.userId) return fail("下单用户与登录用户不一致")
        val p = product(productId) ?: return fail("商品不存在")
        val used = useBackMoney.coerceIn(0.0, minOf(u.backMoney, p.d("product_price")))
        val now = System.currentTimeMillis()
        val sn = "YB" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(now)) + "%04d".format(++orderSeq)
        val amount = p.d("product_price") - used
        orders[sn] = Order(sn, u.userId, p.i("id"), p.s("product_name"), payWay, amount, used, now)
        val nonce = randomHex(8); val ts = (now / 1000).toString(); val appId = app.s("wx_app_id")
        val sign = md5("appid=$appId&noncestr=$nonce&package=Sign=WXPay&prepayid=wx$sn&timestamp=$ts".toByteArray()).uppercase()
        return ok(linkedMapOf(
            "ret" to "out_trade_no=$sn&subject=${p.s("product_name")}&total_amount=${"%.2f".format(amount)}&pay_way=$payWay&order_channel=$channel",
            "sn" to sn, "appId" to appId, "nonceStr" to nonce, "package" to "Sign=WXPay", "prepayId" to "wx$sn",
            "sign" to sign, "timeStamp" to ts
        ), "下单成功")
    }

    /** Sets an order paid once and adds the product's time to its user; false when unknown or already paid. */
    fun markOrderPaid(sn: String): Boolean {
        val o = orders[sn] ?: return false
        if (o.paid) return false
        val u = users[o.userId] ?: return false
        val p = product(o.productId) ?: return false
        o.paid = true
        u.backMoney -= o.backMoneyUsed
        val minutes = p.i("day") * 1440 + p.i("hour") * 60
        if (p.i("client_type") == 32) u.pcVipUntil = addMinutes(u.pcVipUntil, minutes) else u.vipUntil = addMinutes(u.vipUntil, minutes)
        return true
    }

    /** Charge history: the user's paid orders, newest first. */
    fun orderList(u: User, page: Int?, size: Int?): Map<String, Any?> {
        val mine = orders.values.filter { it.userId == u.userId && it.paid }.sortedByDescending { it.createdAt }
        return ok(linkedMapOf("list" to page(mine, page, size).map {
            linkedMapOf("product_name" to it.productName, "order_number" to it.orderNumber, "created_at" to fmtTime(it.createdAt))
        }, "total_count" to mine.size))
    }

    // ---------------------------------------------------------------- messages, banners, config

    private fun noticeJson(n: JsonObject, u: User?) = linkedMapOf(
        "context" to n.s("context"), "create_at" to n.s("create_at"), "id" to n.i("id"), "img" to abs(n.s("img")),
        "is_delete" to 0, "is_read" to if (u?.readMsgs?.contains("n:${n.i("id")}") == true) 1 else 0, "status" to 1,
        "title" to n.s("title"), "update_at" to n.s("create_at"), "url" to n.s("url"), "notice_type" to n.i("type"),
        "banner_image" to abs(n.s("banner_image"))
    )

    fun officeNotices(u: User?, type: Int, page: Int?, size: Int?): Map<String, Any?> {
        val all = notices.filter { it.i("type") == type }.sortedByDescending { it.s("create_at") }
        val s = (size ?: 50).coerceAtLeast(1)
        return ok(linkedMapOf("count" to all.size, "list" to page(all, page, s).map { noticeJson(it, u) }, "sum_page" to (all.size + s - 1) / s))
    }

    fun activityMsgs(u: User?, page: Int?, size: Int?) = ok(page(activityMsgs.sortedByDescending { it.s("create_time") }, page, size).map { m ->
        linkedMapOf("id" to m.i("id"), "name" to m.s("name"), "skip_type" to m.i("skip_type"), "image" to abs(m.s("image")),
            "image_type" to m.i("image_type"), "link_html" to m.s("link_html"), "link_app" to m.s("link_app"),
            "is_read" to if (u?.readMsgs?.contains("a:${m.i("id")}") == true) 1 else 0, "context" to m.s("context"),
            "create_time" to m.s("create_time"), "is_login" to m.i("is_login"))
    })

    fun unread(u: User?) = ok(linkedMapOf(
        "office_num" to notices.count { u?.readMsgs?.contains("n:${it.i("id")}") != true },
        "activity_num" to activityMsgs.count { u?.readMsgs?.contains("a:${it.i("id")}") != true }
    ))

    /** msg_type 0: office notices; any other type: activity messages. id -1 marks all of that type read. */
    fun readMsg(u: User, type: Int, id: Int): Map<String, Any?> {
        val (prefix, ids) = if (type == 0) "n" to notices.map { it.i("id") } else "a" to activityMsgs.map { it.i("id") }
        if (id == -1) { ids.forEach { u.readMsgs.add("$prefix:$it") }; return ok(null, "全部已读") }
        if (id !in ids) return fail("消息不存在")
        u.readMsgs.add("$prefix:$id")
        return ok(null, "已读")
    }

    private fun bannerJson(b: JsonObject, now: Long) = linkedMapOf(
        "android_version" to "", "begin_time" to b.s("begin_time"), "channel" to b.s("channel"), "create_date" to b.s("begin_time"),
        "end_time" to b.s("end_time"), "id" to b.i("id"), "color" to b.s("color"), "img" to abs(b.s("img")), "io_version" to "",
        "link_app" to b.s("link_app"), "link_html" to b.s("link_html"), "is_login" to b.i("is_login"), "os" to "android",
        "remark" to b.s("remark"), "status" to 1, "title" to b.s("title"), "type" to b.i("type"), "share_type" to b.i("share_type"),
        "user_grade" to "", "show_num" to b.i("show_num"), "skip_type" to b.i("skip_type"),
        "act_state" to if ((parseTime(b.s("end_time")) ?: Long.MAX_VALUE) >= now) 1 else 2
    )

    private fun bannerOn(b: JsonObject, channel: String?, now: Long): Boolean {
        val begin = parseTime(b.s("begin_time")) ?: 0L; val end = parseTime(b.s("end_time")) ?: Long.MAX_VALUE
        val ch = b.s("channel")
        return now in begin..end && (ch.isEmpty() || ch.split(",").contains(channel))
    }

    /** Banners of one slot that run now (for the request's channel). */
    fun bannersOf(slot: Int, channel: String?): Map<String, Any?> {
        val now = System.currentTimeMillis()
        return ok(mapOf("list" to banners.filter { it.i("type") == slot && bannerOn(it, channel, now) }.map { bannerJson(it, now) }))
    }

    /** Activity centre: banners marked for it, running ones first, ended ones with act_state 2. */
    fun activityCenter(display: Int): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val list = if (display == 1) banners.filter { it.b("center") }.map { bannerJson(it, now) }.sortedBy { it["act_state"] as Int } else emptyList()
        return ok(mapOf("list" to list))
    }

    fun announcement(): Map<String, Any?> {
        val a = app.getAsJsonObject("announcement") ?: JsonObject()
        return ok(linkedMapOf("context" to a.s("context"), "show_times" to a.i("show_times", 1)))
    }

    fun config(keys: List<String>): Map<String, Any?> {
        val cfg = data.getAsJsonObject("config") ?: JsonObject()
        return ok(keys.mapIndexedNotNull { i, k ->
            cfg.getAsJsonObject(k)?.let { c ->
                linkedMapOf("id" to i + 1, "key" to k, "payload" to c.get("payload"), "title" to c.s("title"),
                    "value1" to c.s("value1"), "value2" to c.s("value2"))
            }
        })
    }

    fun updateCheck(buildNum: Int?, versionName: String?): Map<String, Any?> {
        val l = app.getAsJsonObject("latest") ?: return fail("暂无更新信息")
        val latest = l.i("build_num")
        val newer = if (buildNum != null) latest > buildNum else versionName != l.s("version_name")
        return ok(linkedMapOf(
            "build_num" to latest, "version_name" to l.s("version_name"), "version" to l.s("version_name"),
            "need_update" to if (newer) 20 else 10, "update_logic" to l.i("update_logic", 20),
            "update_desc" to l.s("update_desc"), "download_url" to abs("download/app/$latest.apk")
        ), if (newer) "有新版本" else "已是最新版本")
    }

    fun latestBuild(): Int = app.getAsJsonObject("latest")?.i("build_num") ?: 0
    fun latestVersionName(): String = app.getAsJsonObject("latest")?.s("version_name") ?: ""
    fun supportDownload() = ok(mapOf("is_support" to app.i("support_download")))

    fun faqList(category: Int, page: Int?, size: Int?): Map<String, Any?> {
        val all = faq.filter { it.i("category") == category }
        return ok(linkedMapOf("count" to all.size, "list" to page(all, page, size).map {
            linkedMapOf("article" to it.s("article"), "id" to it.i("id"), "title" to it.s("title"))
        }))
    }

    fun blacklist() = ok(data.strs("apply_blacklist").map { mapOf("game_pkg" to it) })

    fun apply(games: List<Pair<String, String>>): Map<String, Any?> {
        val supported = this.games.flatMap { packagesOf(it) }.toSet()
        val blocked = data.strs("apply_blacklist").toSet()
        val fresh = games.filter { it.second.isNotEmpty() && it.second !in supported && it.second !in blocked }
        if (fresh.isEmpty()) return fail("没有可申请的游戏")
        applications.addAll(fresh)
        return ok(null, "已提交${fresh.size}款游戏的申请")
    }

    fun report(type: String, ctx: JsonObject?, pub: JsonObject?, json: String): Map<String, Any?> {
        if (ctx == null) return fail("缺少事件内容")
        events.add(ReportedEvent(type, ctx.s("action"), ctx.s("ex1"), ctx.s("ex2"), ctx.s("ex3"), pub?.s("uid") ?: "", json))
        return ok(null)
    }

    companion object {
        val PHONE = Regex("1\\d{10}")
    }
}
