/*
 * Mostly stateless helpers that read app-wide singletons such as App.CONTEXT, UserInfo and
 * MainActivity.mainActivity. getSign makes a request signature by reflecting over an object's own
 * fields, sorting name=value pairs and hashing them with md5. logout resets both the stored
 * UserInfo session and the observable login, VIP and booked-game state, so the UI and the session
 * agree. Several helpers come in pairs: an extension plus a top-level wrapper renamed with
 * @JvmName for Java callers.
 */
package com.JALRAZO.accelerator.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import androidx.compose.ui.unit.Dp
import androidx.core.app.NotificationManagerCompat
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.user.isVip
import com.JALRAZO.accelerator.user.bookGameListData
import com.JALRAZO.accelerator.user.UserInfo
import com.blankj.utilcode.util.JsonUtils
import com.google.gson.Gson
import java.math.BigInteger
import java.net.InetAddress
import java.net.NetworkInterface
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.regex.Pattern

fun checkIsFirstInstall(): Boolean {
    val packageManager: PackageManager = App.CONTEXT.packageManager
    val packageInfo = packageManager.getPackageInfo(App.CONTEXT.packageName, 0) // 0表示不获取额外的信息
    val firstInstallTime = packageInfo.firstInstallTime
    val lastUpdateTime = packageInfo.lastUpdateTime

    // True only if the package was never updated (install time equals last update time) and
    // UserInfo.version is still -1.
    return firstInstallTime == lastUpdateTime && UserInfo.version == -1
}

fun Float.px2dp():Float{
    // Uses the system density rather than the app's resources.
    val dpi = Resources.getSystem().displayMetrics.density
    return this / dpi
}

fun Float.dip2px():Int {
    val dpi = Resources.getSystem().displayMetrics.density
    // The +0.5 rounds positive results to the nearest pixel: 10f at density 2.75 gives 27.5 + 0.5
    // = 28.0, which becomes 28.
    return (this * dpi + 0.5f).toInt()
}

@JvmName("px2dpOf")
fun px2dp(px: Float) = px.px2dp()
fun Dp.px2dp() = value.px2dp()
fun Dp.dip2px() = value.dip2px()
@JvmName("dip2pxOf")
fun dip2px(dp: Dp) = dp.dip2px()

fun Any.toJsonString(): String {
    return try {
         // Any Gson or formatting failure returns an empty string instead of throwing.
         JsonUtils.formatJson((Gson().toJson(this)))
    } catch (e: Exception) {
        ""
    }
}

/**
 * declaredFields covers only the runtime class's own fields, not inherited ones. Example: fields
 * uid="7" and page="" yield "uid=7&key=…", which is then MD5-hashed and uppercased.
 */
fun Any.getSign(): String {
    // 定义一个集合，用来保存非空的属性（名=值）
    val nonNullProperties = mutableListOf<String>()

    // 反射获取对象类型的所有字段
    val fields = this::class.java.declaredFields

    // 遍历所有字段，判断是否为非空，如果是则将属性名和属性值拼接起来，添加到集合中
    for (field in fields) {
        try {
            field.isAccessible = true // 打开私有访问权限
            val name = field.name // 获取字段名
            // A null field reads as the text null, so it passes this check and is signed as
            // name=null.
            if (field.get(this).toString().isNotEmpty() && name != "publicIp" && name!="nodeName" && name!="gameName" && name!="startTime" &&name !="\$stable"&& name !="appType") { // 判断是否为非空且不在排除列表中
                nonNullProperties.add("$name=${field.get(this)}") // 将属性名和属性值拼接起来添加到集合中
                logD("属性名称：$name  field.get(obj)= ${field.get(this)}")
            }
        } catch(e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    // 把非空属性按照字段名ASCII码排序
    nonNullProperties.sort()

    // 把集合中的属性拼接成带签名的格式
    var nonNullPropertiesString =
        nonNullProperties.joinToString("&", postfix = "&key=YOUR_SIGN_KEY")
    // 计算签名值的 MD5
    nonNullPropertiesString = nonNullPropertiesString.md5()
    nonNullPropertiesString = nonNullPropertiesString.uppercase(Locale.US)
    logD(nonNullPropertiesString)

    return nonNullPropertiesString
}

@JvmName("signOf")
fun getSign(data: Any) = data.getSign()

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(this.toByteArray())
    // Signum 1 keeps the digest positive, but toString(16) drops leading zeros, so the loop pads
    // back to 32 hex digits.
    val bigInt = BigInteger(1, digest)
    var hashText = bigInt.toString(16)
    // 补齐32位
    while (hashText.length < 32) {
        hashText = "0$hashText"
    }
    return hashText
}

fun String.reverseString(): String {
    if (this.isEmpty()) {
        return this
    }
    val chars = this.toCharArray()
    val sb = StringBuilder()
    for (i in chars.size - 1 downTo 0) {
        sb.append(chars[i])
    }
    return sb.toString()
}

@JvmName("reverseStringOf")
fun reverseString(s: String) = s.reverseString()



fun isVpnUsed(): Boolean {
    try {
        // A null interface enumeration counts as no VPN.
        val niList = NetworkInterface.getNetworkInterfaces() ?: return false
        for (intf in niList.toList()) {
            if (!intf.isUp || intf.interfaceAddresses.size == 0) {
                continue
            }
            logD("isVpnUsed() NetworkInterface Name: " + intf.name)
            // Only an up interface named exactly tun0 with at least one address counts. Any
            // exception falls through to false.
            if ("tun0" == intf.name) {
                val inetAddresses: Enumeration<InetAddress> = intf.inetAddresses
                logD("intf inetAddresses : " + inetAddresses.toList().toString())
                return true
            }
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
    return false
}


fun Context.isNotificationEnable(): Boolean{
    try {
        // Failures are logged and reported as disabled.
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }catch (e: Exception){
        logD("isNotificationEnable: e:$e")
    }
    return false
}



fun joinQQGroup(key: String = ""): Boolean {
    if (TextUtils.isEmpty(key)) {
        return false
    }
    val intent = Intent()
    intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    return try {
        // If mainActivity is null, nothing starts but the result is still true. A thrown
        // exception, for example when no app handles the scheme, returns false.
        MainActivity.mainActivity?.startActivity(intent)
        true
    } catch (e: java.lang.Exception) {
        false
    }
}

fun logout(){

    // Clears the persisted session fields first, then the observable flags below, so screens
    // update from a consistent state.
    UserInfo.token = ""
    UserInfo.userNick = ""
    UserInfo.userPic = ""
    UserInfo.phone = ""
    UserInfo.pcTime = 0
    UserInfo.phoneTime = 0
    UserInfo.userStatus = 0
    UserInfo.userId = ""
    UserInfo.isLogin = false
    isLogin.value = false
    isVip.value = false
    UserInfo.isVip = false
    UserInfo.isSVip = false

    MainActivity.localBookedGames.clear()  // 退出登陸時  清除本地等待開服遊戲列表
    bookGameListData.value = mutableListOf()  // 刷新本地預約遊戲列表
}
fun String.toDateLong(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long{
    // Parses with the default locale and time zone. Any parse failure returns 0L.
    val simpleDateFormat = SimpleDateFormat(pattern)
    val date: Date? = try {
        simpleDateFormat.parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    return date?.time ?: 0L
}

fun String.replaceBlank(): String{
    // \s* also matches the empty string, so replaceAll removes every whitespace run: "a b\n"
    // becomes "ab".
    val p = Pattern.compile("\t|\r|\n|\\s*")
    val m = p.matcher(this)
    return m.replaceAll("")
}

@JvmName("replaceBlankOf")
fun replaceBlank(s: String) = s.replaceBlank()
