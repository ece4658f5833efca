/*
 * Builds Retrofit service proxies for subclasses. Each getService call creates a fresh
 * OkHttpClient with body-level logging to logV, an interceptor that stamps identity and device
 * headers on every request, 5-second timeouts and connection retry. It then lets the subclass
 * adjust the builder through handleBuilder before building. Responses are converted with Gson, so
 * service methods can return types such as ApiResponse.
 */
package com.JALRAZO.accelerator.base

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.logV
import com.JALRAZO.accelerator.util.systemModel
import com.JALRAZO.accelerator.util.systemVersion
import com.JALRAZO.accelerator.util.version
import com.JALRAZO.accelerator.util.versionName
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {

    //初始化okhttp客户端对象
    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        //日志拦截器
        val httpLoggingInterceptor = HttpLoggingInterceptor { message -> logV(message) }
        // Added before the header interceptor, so it logs each request as the caller built it,
        // without the headers added below.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder
            .addInterceptor(httpLoggingInterceptor)
            //设置公共参数拦截器
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originRequest = chain.request()
                    val requestBuilder = originRequest.newBuilder()
                    // Values are read when each request is made, so a new token or user id applies
                    // to the next call without rebuilding the client; addHeader appends, so a
                    // header the caller already set is sent twice.
                    requestBuilder.addHeader("user_id", UserInfo.userId)
                    requestBuilder.addHeader("system_ver", systemVersion.toString())
                    requestBuilder.addHeader("model", systemModel)
                    requestBuilder.addHeader("build_num", version.toString())
                    requestBuilder.addHeader("token", UserInfo.token)

                    requestBuilder.addHeader("os", "android")
                    requestBuilder.addHeader("channel", App.channel)
                    requestBuilder.addHeader("version", versionName)
                    return chain.proceed(requestBuilder.build())
                }
            })
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true) //设置出现错误时可以重试连接
        // Runs after the defaults, so a subclass can add interceptors after these two or replace
        // the timeouts.
        handleBuilder(builder)
        return builder.build()
    }

    /**
     * Every call builds a new OkHttpClient and Retrofit, so services obtained separately share no
     * connection pool; a base URL with a path must end in '/', or Retrofit's builder throws.
     */
    fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
        val retrofit = Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(serviceClass)
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    companion object {
        // In seconds, and applied to connect, write and read separately.
        private const val TIME_OUT = 5
    }
}
