package com.JALRAZO.accelerator.base

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * The app's one ApiService on BASE_URL; absolute URLs in ApiService keep their own hosts.
 */
object AppClient : BaseRetrofitClient() {

    val service: ApiService = getService(ApiService::class.java, ApiService.BASE_URL)

    /**
     * The system property accelerator.server (e.g. "http://127.0.0.1:8080/"), read on every
     * request, sends each request to that one server with its path and query kept; unset, every
     * request goes to its own URL.
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor { chain ->
            val request = chain.request()
            val server = System.getProperty("accelerator.server")?.toHttpUrlOrNull()
                ?: return@addInterceptor chain.proceed(request)
            val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }
}
