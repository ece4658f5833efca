/*
 * Turns an already-received server response into an AAAResult. Codes 0 and 200 give Success, 403
 * also logs the user out, other codes give Error with the server's text, and any exception becomes
 * Error with the fallback message. safeApiCall logs the calling UserRepository method, found on
 * the thread's stack.
 */
package com.dalvevan.didi.base

import android.text.TextUtils
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.base.ApiResponse
import com.JALRAZO.accelerator.base.ApiResponseSocks5
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.logout
import com.JALRAZO.accelerator.util.toast
import java.io.IOException
import kotlinx.coroutines.coroutineScope

open class BaseRepository {
    suspend fun <T : Any> safeApiCall(
        response: ApiResponse<T>,
        errorMessage: String = "网络请求错误"
    ): AAAResult<T> {
        return try {
            coroutineScope {
                val stackTrace = Thread.currentThread().stackTrace
                // Default frame; if the stack is shorter, the index exception is caught below and
                // yields Error(errorMessage).
                var stack = stackTrace[10]
                // 找出 UserRepository 中的调用方，用于日志
                for (s in stackTrace){
                    // The loop doesn't break, so the last matching frame is the one used.
                    if (s.className.startsWith("com.JALRAZO.accelerator.user.UserRepository\$")) {
                        stack = s
                    }
                }
                // 获取当前线程的堆栈信息

                when (response.code) {
                    0 -> {
                        // With null data, the msg text becomes the success value through an
                        // unchecked cast to T.
                        val tr = response.data?.run {AAAResult.Success(this) } ?: AAAResult.Success(response.msg.toString() as T)

                        // Strips the class prefix and "$1", so "UserRepository$login$1" logs as
                        // "login".
                        logD("api "+stack.className.replace("com.JALRAZO.accelerator.user.UserRepository\$","").replace("\$1","") + " result : " + tr)
                        tr
                    }
                    // Same handling as code 0.
                    200 ->{
                        val tr = response.data?.run {AAAResult.Success(this) } ?: AAAResult.Success(response.msg.toString() as T)
                        logD("api "+stack.className.replace("com.JALRAZO.accelerator.user.UserRepository\$","").replace("\$1","") + " result : " + tr)
                        tr
                    }
                    // Ends the session before returning the error.
                    403 -> {
                        toast("用户在其他地方登录或登录过期")
                        logout()
                        //退出登录
                        AAAResult.Error(IOException(response.msg))
                    }
                    else -> {
                        // info is used only when msg is empty and info is not.
                        if (TextUtils.isEmpty(response.msg) && !TextUtils.isEmpty(response.info)) {
                            logD("api error  :" + stack.className.replace("com.JALRAZO.accelerator.user.UserRepository\$","").replace("\$1","") +  " " + response.info)
                            AAAResult.Error(IOException(response.info))
                        } else {
                            logD("api error  :" + stack.className.replace("com.JALRAZO.accelerator.user.UserRepository\$","").replace("\$1","") +  " " + response.msg)
                            AAAResult.Error(IOException(response.msg))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Keeps the original exception as the cause.
            AAAResult.Error(IOException(errorMessage, e))
        }
    }

    suspend fun safeApiCallSocks5(
        response: ApiResponseSocks5,
        errorMessage: String = "网络请求错误"
    ): AAAResult<ApiResponseSocks5> {
        return try {
            coroutineScope {
                // Only code 0 succeeds, returning the whole response.
                when (response.code) {
                    0 -> {
                        AAAResult.Success(response)
                    }
                    else -> {
                        AAAResult.Error(IOException(response.message))
                    }
                }
            }
        } catch (e: Exception) {
            logD(e.toString())
            logD("网络请求错误 ："+errorMessage)
            AAAResult.Error(IOException(errorMessage, e))
        }
    }
}
