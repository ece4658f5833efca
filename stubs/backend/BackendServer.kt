// Stand-in for the accelerator's HTTP backend, which is not available here: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers every endpoint of the app's ApiService by its
// path alone (the app's client sends BASE_URL, the absolute URLs on other hosts and the fixed IPs here,
// keeping path and query), with state seeded from stubs/backend/data.json. It also serves the game
// packages (with HTTP Range), the app update package and icons. It uses no class of the app.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/** One received request: path, query/form parameters, headers and JSON body. */
class Req(val path: String, val params: Map<String, String>, private val headers: Map<String, List<String>>, val body: JsonObject?, val bodyArray: JsonArray?) {
    fun headers(name: String): List<String> = headers.entries.filter { it.key.equals(name, true) }.flatMap { it.value }
    fun header(name: String): String? = headers(name).firstOrNull { it.isNotEmpty() }
    /** A parameter from the JSON body, else from the query or form. */
    fun str(name: String): String? = body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: params[name]
    fun int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()
    fun ints(name: String): List<Int> = body?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.asStringOrNull()?.toDoubleOrNull()?.toInt() }
        ?: str(name)?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
}

class BackendServer(dataFile: File) {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val state = BackendState(JsonParser.parseString(dataFile.readText(Charsets.UTF_8)).asJsonObject) { url }
    private val payloads = hashMapOf<Int, ByteArray>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val routes = HashMap<String, (Req) -> Any>()

    val url: String get() = "http://127.0.0.1:${server?.address?.port ?: error("server not started")}/"

    /** Starts on 127.0.0.1 ([port] 0 picks a free one). */
    fun start(port: Int = 0): BackendServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        executor = Executors.newFixedThreadPool(8)
        s.executor = executor
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0); server = null
        executor?.shutdownNow(); executor = null
    }

    /** The last SMS code sent to [phone] (what the log line shows). */
    fun smsCode(phone: String): String? = synchronized(state) { state.lastCodes[phone] }

    /** Billing is not rebuilt: a test's own call sets an order paid and adds the product's time to its user. */
    fun markOrderPaid(orderId: String): Boolean = synchronized(state) { state.markOrderPaid(orderId) }

    /**
     * WeChat's app and auth service are not rebuilt: a test's own call issues an auth code for a WeChat
     * identity; login_wx and bind_wx accept only such codes, each once.
     */
    fun registerWxCode(code: String, openId: String, nickName: String) = synchronized(state) { state.wxCodes[code] = openId to nickName }

    val reportedEvents: List<ReportedEvent> get() = synchronized(state) { state.events.toList() }

    /** What apply_for received, as (name, package). */
    val applications: List<Pair<String, String>> get() = synchronized(state) { state.applications.toList() }

    // ---------------------------------------------------------------- HTTP plumbing

    private fun handle(ex: HttpExchange) {
        try {
            val raw = ex.requestURI.rawPath ?: "/"
            val path = ("/" + raw.split('/').filter { it.isNotEmpty() }.joinToString("/"))
            val params = parseForm(ex.requestURI.rawQuery).toMutableMap()
            val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            var body: JsonObject? = null
            var bodyArray: JsonArray? = null
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            if (type.contains("x-www-form-urlencoded")) params.putAll(parseForm(bodyText))
            else if (bodyText.isNotBlank()) runCatching { JsonParser.parseString(bodyText) }.getOrNull()?.let {
                if (it.isJsonObject) body = it.asJsonObject else if (it.isJsonArray) bodyArray = it.asJsonArray
            }
            val req = Req(path, params, ex.requestHeaders.toMap(), body, bodyArray)
            when {
                path.startsWith("/download/") -> download(ex, req)
                path.startsWith("/icons/") -> send(ex, 200, "image/png", icon(path))
                else -> {
                    val route = routes[path]
                    if (route == null) sendJson(ex, 404, fail("no such endpoint: $path", 404))
                    else sendJson(ex, 200, synchronized(state) { route(req) })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { sendJson(ex, 500, fail("server error: ${e.message}", 500)) }
        } finally {
            ex.close()
        }
    }

    private fun parseForm(s: String?): Map<String, String> =
        s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            val v = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun sendJson(ex: HttpExchange, status: Int, answer: Any) =
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray, head: Boolean = false) {
        ex.responseHeaders.set("Content-Type", type)
        if (head) { ex.responseHeaders.set("Content-Length", bytes.size.toString()); ex.sendResponseHeaders(status, -1); return }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    // ---------------------------------------------------------------- packages, downloads, icons

    /** A game package: a zip holding an APK-like zip (and an OBB when data.json asks for one), made from the data. */
    private fun payload(g: JsonObject): ByteArray = synchronized(payloads) {
        payloads.getOrPut(g.i("id")) {
            val p = g.getAsJsonObject("package") ?: JsonObject()
            val pkg = state.packagesOf(g).firstOrNull() ?: "game${g.i("id")}"
            val ver = p.i("version_number")
            val apk = zip(listOf(
                "AndroidManifest.xml" to "<manifest package=\"$pkg\" versionCode=\"$ver\" versionName=\"${p.s("version_name")}\"/>".toByteArray(),
                "classes.dex" to "dex\n035\u0000".toByteArray() + ByteArray(104),
                "assets/game.bin" to filler(g.i("id").toLong(), p.i("filler_kb") * 1024),
                "META-INF/MANIFEST.MF" to "Manifest-Version: 1.0\nCreated-By: backend stand-in\n".toByteArray()
            ))
            val entries = mutableListOf(
                "$pkg.apk" to apk,
                "manifest.json" to gson.toJson(linkedMapOf("package_name" to pkg, "name" to g.s("name"), "version_code" to ver,
                    "version_name" to p.s("version_name"))).toByteArray()
            )
            // The app moves the folder named by the package into the device's Android/obb.
            if (p.i("obb_kb") > 0) entries += "$pkg/main.$ver.$pkg.obb" to filler(g.i("id") * 31L, p.i("obb_kb") * 1024)
            zip(entries)
        }
    }

    private fun appPackage(build: Int): ByteArray = zip(listOf(
        "AndroidManifest.xml" to "<manifest versionCode=\"$build\" versionName=\"${state.latestVersionName()}\"/>".toByteArray(),
        "classes.dex" to "dex\n035\u0000".toByteArray() + ByteArray(104)
    ))

    private fun filler(seed: Long, size: Int) = ByteArray(size).also { Random(seed).nextBytes(it) }

    private fun zip(entries: List<Pair<String, ByteArray>>): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            for ((name, bytes) in entries) {
                z.putNextEntry(ZipEntry(name).apply { time = 1_700_000_000_000L })
                z.write(bytes); z.closeEntry()
            }
        }
        return out.toByteArray()
    }

    /** /download/game/ID.zip (direct), /download/cdn/ID.zip (needs the h_key header issued by cdn/url), /download/app/BUILD.apk. */
    private fun download(ex: HttpExchange, req: Req) {
        val parts = req.path.split('/')
        val kind = parts.getOrNull(2)
        val id = parts.getOrNull(3)?.substringBefore('.')?.toIntOrNull()
        val bytes: ByteArray? = synchronized(state) {
            when (kind) {
                "game" -> state.game(id)?.takeIf { it.has("package") }?.let { payload(it) }
                "cdn" -> {
                    val token = req.header(CDN_HEADER)
                    if (token == null || state.cdnTokens[token] != id) { sendJson(ex, 403, fail("invalid cdn key", 403)); return }
                    state.game(id)?.let { payload(it) }
                }
                "app" -> if (id == state.latestBuild()) appPackage(id) else null
                else -> null
            }
        }
        if (bytes == null) { sendJson(ex, 404, fail("no such package", 404)); return }
        val type = if (kind == "app") "application/vnd.android.package-archive" else "application/zip"
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val head = ex.requestMethod == "HEAD"
        val range = req.header("Range")
        if (range == null) { send(ex, 200, type, bytes, head); return }
        val m = Regex("bytes=(\\d*)-(\\d*)").matchEntire(range.trim())
        val total = bytes.size.toLong()
        var start = m?.groupValues?.get(1)?.toLongOrNull()
        var end = m?.groupValues?.get(2)?.toLongOrNull()
        if (start == null && end != null) { start = (total - end).coerceAtLeast(0); end = total - 1 }
        if (m == null || start == null || start >= total || (end != null && end < start)) {
            ex.responseHeaders.set("Content-Range", "bytes */$total"); send(ex, 416, type, ByteArray(0), head); return
        }
        val last = minOf(end ?: (total - 1), total - 1)
        ex.responseHeaders.set("Content-Range", "bytes $start-$last/$total")
        send(ex, 206, type, bytes.copyOfRange(start.toInt(), last.toInt() + 1), head)
    }

    /** A plain square PNG whose colour follows from the file name. */
    private fun icon(path: String): ByteArray {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(Color.HSBtoRGB((path.hashCode() and 0xffff) / 65535f, 0.55f, 0.85f))
        g.fillRect(0, 0, 96, 96); g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // ---------------------------------------------------------------- routes (path -> answer)

    private fun user(r: Req): User? = state.userOf(r.headers("token") + listOfNotNull(r.str("token")))
    private fun withUser(r: Req, block: (User) -> Any): Any = user(r)?.let(block) ?: NEED_LOGIN
    private fun sd(g: JsonObject, u: User?) = state.serverData(g, u, ::payload)
    private fun games(ids: List<Int>) = ids.mapNotNull { state.game(it) }

    private fun route(path: String, handler: (Req) -> Any) { routes[path] = handler }

    init {
        // sign-in, account
        route("/api/v1/yb_login/gw/login_send") { r -> state.sendCode(r.str("phone") ?: "", r.str("type") ?: "android_phone_login", user(r)) }
        route("/api/v1/yb_login/gw/login_phone") { r -> state.loginPhone(r.str("phone") ?: "", r.str("code") ?: "") }
        route("/api/v1/yb_login/mobile/login_sy") { r ->
            if (r.str("token").isNullOrEmpty()) fail("缺少一键登录凭证") else fail("一键登录服务不可用，请使用短信验证码登录")
        }
        route("/api/v1/yb_login/mobile/login_wx") { r -> state.loginWx(r.str("code") ?: "") }
        route("/api/v1/yb_login/mobile/bind_wx") { r -> withUser(r) { state.bindWx(it, r.str("code") ?: "") } }
        route("/api/v1/mobile/heart_beat") { r -> withUser(r) { ok(state.loginResult(it, 0)) } }
        route("/api/v1/mobile/flush") { r -> withUser(r) { ok(mapOf("token" to it.token), "刷新成功") } }
        route("/api/v1/yb_login/mobile/bind_phone") { r -> withUser(r) { state.bindPhone(it, r.str("phone") ?: "", r.str("code") ?: "") } }
        route("/api/v1/user/mobile/userinfo") { r -> withUser(r) { ok(linkedMapOf("union_id" to it.unionId, "open_id" to it.openId)) } }
        route("/api/v1/yb_login/mobile/unbinding") { r -> withUser(r) { state.unbind(it, r.str("type") ?: "") } }
        route("/api/v2/new_mobile_app/user/send_logout_code") { r -> withUser(r) { state.sendLogoutCode(it, r.str("phone") ?: "") } }
        route("/api/v2/new_mobile_app/user/check_logout_code") { r -> withUser(r) { state.checkLogoutCode(it, r.str("phone") ?: "", r.str("code") ?: "") } }
        route("/api/v2/new_mobile_app/user/logout") { r -> withUser(r) { state.deleteAccount(it) } }
        route("/api/v1/anchor/card_exchange") { r -> withUser(r) { state.exchange(it, r.str("card_code") ?: "") } }
        route("/api/v2/new_mobile_app/game/real_name_auth") { r ->
            withUser(r) { state.realNameAuth(it, r.str("real_name") ?: "", r.str("card_no") ?: r.str("identity_card_sn") ?: "") }
        }
        route("/api/v2/new_mobile_app/game/real_name_auth/check") { r -> withUser(r) { state.realNameCheck(it) } }
        // orders
        route("/api/v2/new_mobile_app/game/product/list") { r -> ok(state.productList(r.int("client_type"))) }
        route("/api/v2/mobile_app/pay/sub_commit") { r ->
            withUser(r) {
                state.submitOrder(it, r.int("product_id"), r.str("pay_way") ?: "", r.str("order_channel") ?: "",
                    r.str("user_id"), r.str("use_back_money")?.toDoubleOrNull() ?: 0.0)
            }
        }
        route("/api/v1/mobile/order_list") { r -> withUser(r) { state.orderList(it, r.int("page"), r.int("page_size")) } }
        route("/api/v2/mobile_app/pay/back_money") { r -> withUser(r) { ok(mapOf("back_money" to it.backMoney)) } }
        // games
        route("/api/v2/new_mobile_app/game/search") { r -> ok(state.pageOf(state.search(r.str("keyword") ?: ""), r.int("page"), r.int("page_size")).map { sd(it, user(r)) }) }
        route("/api/v2/new_mobile_app/game/list_hot") { r -> ok(state.games.filter { it.b("hot") }.map { sd(it, user(r)) }) }
        route("/api/v2/new_mobile_app/game/category_list") { r ->
            ok(state.pageOf(state.games.filter { it.i("type") == r.int("home_type") }, r.int("page"), r.int("page_size")).map { sd(it, user(r)) })
        }
        route("/api/v2/new_mobile_app/game/columns/list") { r -> ok(state.columns(user(r), r.int("page_size"), ::payload)) }
        route("/api/v2/new_mobile_app/game/game_by_column/list") { r ->
            state.columnById(r.int("column_id"))?.let { ok(listOf(state.column(it, user(r), r.int("page"), r.int("page_size"), ::payload))) } ?: fail("栏目不存在")
        }
        route("/api/v2/new_mobile_app/game/game_by_column/v2/list") { r ->
            state.columnByName(r.str("column_name"))?.let { ok(listOf(state.column(it, user(r), r.int("page"), r.int("page_size"), ::payload))) } ?: fail("栏目不存在")
        }
        route("/api/v2/new_mobile_app/game/details") { r -> state.game(r.int("game_id"))?.let { ok(state.detail(it, user(r), ::payload)) } ?: fail("游戏不存在") }
        route("/api/v1/game/intro") { r -> state.game(r.int("game_id"))?.let { ok(state.intro(it)) } ?: fail("游戏不存在") }
        route("/api/v2/new_mobile_app/game/get_area_server") { r -> ok(games(r.ints("ids")).map { sd(it, user(r)) }) }
        route("/api/v2/new_mobile_app/game/get_nodes/v3") { r -> state.game(r.int("game_id"))?.let { state.nodes(it, r.ints("area_server_ids")) } ?: fail("游戏不存在") }
        route("/api/verify/mobile") { r -> state.socks5(user(r), state.game(r.int("gameId") ?: r.int("game_id"))) }
        route("/api/v2/new_mobile_app/game/support/list") { _ ->
            ok(state.games.map { linkedMapOf("id" to it.i("id"), "app_name" to state.packagesOf(it).joinToString(",")) })
        }
        route("/api/v2/mobile_app/support/download") { _ -> state.supportDownload() }
        route("/api/v2/new_mobile_app/game/download/cdn/url") { r ->
            val pkg = r.str("pkg_name") ?: ""
            val g = state.games.firstOrNull { pkg in state.packagesOf(it) && it.has("package") }
            if (g == null) fail("该游戏暂无下载包") else {
                val token = randomHex(16)
                state.cdnTokens[token] = g.i("id")
                ok(linkedMapOf("download_url" to state.abs("download/cdn/${g.i("id")}.zip"), "h_key" to CDN_HEADER, "h_value" to token, "suffix" to ".zip"))
            }
        }
        route("/api/v2/new_mobile_app/game/appointment") { r ->
            val u = user(r)
            ok(if (u == null) emptyList() else state.pageOf(games(u.booked.toList()), r.int("page"), r.int("page_size")).map { sd(it, u) })
        }
        route("/api/v1/mobile/add_game") { r -> withUser(r) { state.book(it, state.game(r.int("game_id"))) } }
        route("/api/v2/mobile_app/game_tool/list") { r -> ok(games(r.ints("ids")).map { linkedMapOf("items" to state.activities(it), "id" to it.i("id")) }) }
        route("/api/v1/game/tool_list_v2") { r -> ok(games(r.ints("game_id")).map { linkedMapOf("list" to state.tools(it), "game_id" to it.i("id")) }) }
        route("/api/v2/mobile_app/user/apply_for_blacklist") { _ -> state.blacklist() }
        route("/api/v2/mobile_app/user/apply_for") { r ->
            val list = r.body?.get("games")?.takeIf { it.isJsonArray }?.asJsonArray ?: r.bodyArray ?: JsonArray()
            state.apply(list.map { e ->
                if (e.isJsonObject) e.asJsonObject.s("name") to e.asJsonObject.s("pkg") else e.asString to e.asString
            })
        }
        // messages, banners, config
        route("/api/v2/mobile_app/notice/msg") { _ -> state.announcement() }
        route("/api/v2/new_mobile_app/msg/all_notice_status") { r -> state.unread(user(r)) }
        route("/api/v2/new_mobile_app/msg/office_notice") { r -> state.officeNotices(user(r), r.int("msg_type") ?: 0, r.int("page"), r.int("page_size")) }
        route("/api/v2/new_mobile_app/msg/activity") { r -> state.activityMsgs(user(r), r.int("page"), r.int("count")) }
        route("/api/v2/new_mobile_app/msg/update_read") { r -> withUser(r) { state.readMsg(it, r.int("msg_type") ?: 0, r.int("id") ?: -2) } }
        route("/api/v1/mobile/activity") { r -> state.bannersOf(r.int("type") ?: 0, r.header("channel")) }
        route("/api/v2/mobile_app/user/activity/get") { r -> state.activityCenter(r.int("display_act_center") ?: 1) }
        route("/api/v2/new_mobile_app/game/config/get") { r ->
            state.config(r.body?.get("keys")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList())
        }
        route("/api/v2/new_mobile_app/game/update/check") { r -> state.updateCheck(r.header("build_num")?.toIntOrNull() ?: r.int("build_num"), r.header("version") ?: r.str("version")) }
        route("/api/v2/mobile_app/faq/get_faq_list") { r -> state.faqList(r.int("id") ?: 0, r.int("page"), r.int("page_size")) }
        route("/api/user_behavior/user_action/reported") { r ->
            state.report(r.str("type") ?: "", r.body?.getAsJsonObject("context"), r.body?.getAsJsonObject("public"), r.body?.toString() ?: "")
        }
    }

    companion object {
        const val CDN_HEADER = "X-Cdn-Token"
    }
}

/** Starts the stand-in on the port given as the first argument (default 8080) with stubs/backend/data.json. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val file = listOf(File("stubs/backend/data.json"), File("../stubs/backend/data.json")).firstOrNull { it.isFile }
        ?: error("stubs/backend/data.json not found (run from the project directory)")
    val server = BackendServer(file).start(port)
    println(server.url)
}
