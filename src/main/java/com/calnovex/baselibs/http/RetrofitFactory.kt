/*
 * Caches a Retrofit service and rebuilds it whenever the effective base URL changes between reads.
 * All subclasses share one OkHttp client with 10-second connect and read timeouts; each service
 * decodes with Gson and returns RxJava2 types.
 */
package com.calnovex.baselibs.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit service per object. The base URL is the system property `paotuan.api.url` when it is set
 * (it points every side at one backend), else the object's own baseUrl().
 */
abstract class RetrofitFactory<T> {
    companion object {
        const val BASE_URL_PROPERTY = "paotuan.api.url"
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    private var url: String? = null
    private var instance: T? = null

    abstract fun baseUrl(): String

    abstract fun getService_2(): Class<T>

    @get:JvmName("service")
    val service: T
        /**
         * Synchronized, so concurrent reads never build two services for one URL change.
         */
        @Synchronized get() {
            val current = System.getProperty(BASE_URL_PROPERTY) ?: baseUrl()
            if (instance == null || current != url) {
                url = current
                // Retrofit rejects a base URL without a trailing slash, so host/api is built as
                // host/api/ while url keeps host/api for the next comparison.
                instance = Retrofit.Builder()
                    .baseUrl(if (current.endsWith("/")) current else "$current/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(getService_2())
            }
            return instance!!
        }

    @Suppress("UNCHECKED_CAST")
    fun <S> getService(): S = service as S
}
